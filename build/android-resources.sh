#!/usr/bin/env bash
# Unpacks the support library AARs that Maven lists in target/aars.txt, merges their classes into
# target/aar-classes, compiles the app's res with theirs into R classes and target/resources.ap_
# with Debian's aapt, builds the libiconv stand-in and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
rm -rf "$target/aars" "$target/aar-classes" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/aar-classes" "$target/generated-sources/r" "$target/native" \
         "$target/test-config/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
IFS=":" read -ra aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  # Named by group, artifact and version: two artifacts may share a file name.
  dir="$target/aars/$(dirname "$aar" | tr '/' '_')"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/aar-classes"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

gcc -shared -fPIC -o "$target/native/libiconv.so" "$root/stubs/native/iconv.c"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=vn.welrivel.airlinesystems
PROPS
