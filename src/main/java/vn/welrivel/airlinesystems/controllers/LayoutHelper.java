/*
 * Builds the app's custom white action bars and handles its navigation drawer. The three
 * action-bar builders share one recipe: inflate layout_header_actionbar, set the title text, set
 * up the right-hand button, install the view left-aligned and enable the home button. They differ
 * only in that button and the home indicator. Navigation shows or hides the four shipment drawer
 * entries from the current user's MenuName list, and turns a selected entry into an activity
 * launch with a "Type" string extra; sign-out goes to LoginActivity.
 */
package vn.welrivel.airlinesystems.controllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.welrivel.airlinesystems.LoginActivity;
import vn.welrivel.airlinesystems.R;
import vn.welrivel.airlinesystems.ShipmentCreateActivity;
import vn.welrivel.airlinesystems.ShipmentDeliveryActivity;
import vn.welrivel.airlinesystems.ShipmentDeliveryHistoryActivity;
import vn.welrivel.airlinesystems.ShipmentTrackingActivity;
import vn.welrivel.airlinesystems.UserProfileActivity;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.User;

public class LayoutHelper {
	/**
	 * Hides the right button with INVISIBLE, so it keeps its space in the layout, and uses a back
	 * arrow as the home indicator. The same ActionBar instance is returned, so calls can be
	 * chained.
	 */
	public static ActionBar GetAndChangeActionBar(ActionBar actionBar, LayoutInflater inflater, String title) {
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		// Inflated with a null root, so the view's layout comes only from the params passed to
		// setCustomView below.
		View viewActionBar = inflater.inflate(R.layout.layout_header_actionbar, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.LEFT
		);

		TextView textView = (TextView) viewActionBar.findViewById(R.id.tv_actionbar_title);
		textView.setText(title);

		ImageButton buttonRight = (ImageButton) viewActionBar.findViewById(R.id.button_actionbar_submit);
		buttonRight.setVisibility(View.INVISIBLE);

		actionBar.setCustomView(viewActionBar, params);
		// The custom view must be enabled and the default title hidden; otherwise the inflated
		// view is not drawn, or the built-in title appears beside it.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
		actionBar.setHomeButtonEnabled(true);

		return actionBar;
	}

	/**
	 * Main-screen variant: the right button shows a camera icon, and the home indicator is the
	 * dehaze icon instead of the back arrow.
	 */
	public static ActionBar GetAndChangeActionBarMain(ActionBar actionBar, LayoutInflater inflater, String title) {
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		View viewActionBar = inflater.inflate(R.layout.layout_header_actionbar, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.LEFT
		);

		TextView textView = (TextView) viewActionBar.findViewById(R.id.tv_actionbar_title);
		textView.setText(title);

		ImageButton buttonRight = (ImageButton) viewActionBar.findViewById(R.id.button_actionbar_submit);
		buttonRight.setImageResource(R.drawable.ic_photo_camera_white_24dp);
		buttonRight.setVisibility(View.VISIBLE);

		actionBar.setCustomView(viewActionBar, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_dehaze_white_24dp);
		actionBar.setHomeButtonEnabled(true);

		return actionBar;
	}

	/**
	 * Shows the right button with whatever image the layout gives it, and keeps the back-arrow
	 * indicator.
	 */
	public static ActionBar GetAndChangeActionBarWithButtonRight(ActionBar actionBar, LayoutInflater inflater, String title) {
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		View viewActionBar = inflater.inflate(R.layout.layout_header_actionbar, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.LEFT
		);

		TextView textView = (TextView) viewActionBar.findViewById(R.id.tv_actionbar_title);
		textView.setText(title);

		ImageButton buttonRight = (ImageButton) viewActionBar.findViewById(R.id.button_actionbar_submit);
		buttonRight.setVisibility(View.VISIBLE);

		actionBar.setCustomView(viewActionBar, params);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
		actionBar.setHomeButtonEnabled(true);

		return actionBar;
	}

	public static class Navigation {
		/**
		 * Shows the shipment entries whose titles the current user's MenuName lists, separated by
		 * commas, and hides the others. The user-name and sign-out entries are left as they are.
		 */
		public static void NavigationDisplay(Context context, Menu menu) {
			String menuName = User.getCurrent(context).getMenuName();
			// The split pattern removes spaces around each comma, so "A , B" gives [A, B]. Titles
			// must then match exactly, including case. A null or empty MenuName hides all four
			// entries.
			List<String> menuNames = CMSUtils.isNull(menuName) ? new ArrayList<String>() : Arrays.asList(menuName.split("\\s*,\\s*"));
			int[] ids = {R.id.nav_shipment_tracking, R.id.nav_shipment_create, R.id.nav_shipment_delivery, R.id.nav_shipment_delivery_history};
			// Each id must exist in the menu, because findItem would return null and setVisible
			// would then throw.
			for (int id : ids) {
				MenuItem item = menu.findItem(id);
				item.setVisible(menuNames.contains(item.getTitle().toString()));
			}
		}

		public static void NavigationItemSelected(Context context, MenuItem item) {
			DatabaseHelper db = new DatabaseHelper(context);

			// Handle navigation view item clicks here.
			int id = item.getItemId();

			// Checked before any launch, so the entry is marked even when no branch below matches
			// its id.
			item.setChecked(true);

			// Each branch starts the activity for its entry and passes a fixed "Type" text for
			// that entry.
			if (id == R.id.nav_shipment_tracking) {
				Intent intent = new Intent(context, ShipmentTrackingActivity.class);
				intent.putExtra("Type", "TRA CỨU");
				context.startActivity(intent);
			} else if (id == R.id.nav_shipment_create) {
				Intent intent = new Intent(context, ShipmentCreateActivity.class);
				intent.putExtra("Type", "TẠO VẬN ĐƠN HỎA TỐC");
				context.startActivity(intent);
			} else if (id == R.id.nav_shipment_delivery) {
				Intent intent = new Intent(context, ShipmentDeliveryActivity.class);
				intent.putExtra("Type", "BÁO PHÁT");
				context.startActivity(intent);
			} else if (id == R.id.nav_shipment_delivery_history) {
				Intent intent = new Intent(context, ShipmentDeliveryHistoryActivity.class);
				intent.putExtra("Type", "LỊCH SỬ BÁO PHÁT");
				context.startActivity(intent);
			} else if (id == R.id.nav_user_name) {
				Intent intent = new Intent(context, UserProfileActivity.class);
				intent.putExtra("Type", "THAY ĐỔI MẬT KHẨU");
				context.startActivity(intent);
			} else if (id == R.id.nav_sign_out) {
				// Both outcomes open LoginActivity. Only a Success result deletes the ctb_User
				// rows first, so a failed check leaves stored data in place.
				DatabaseHelper.AUTHENTICATIONENUM authenticationENUM = db.CheckAuthentication();
				if (authenticationENUM == DatabaseHelper.AUTHENTICATIONENUM.Success) {
					db.deleteSqlLiteData("ctb_User");
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		}
	}
}
