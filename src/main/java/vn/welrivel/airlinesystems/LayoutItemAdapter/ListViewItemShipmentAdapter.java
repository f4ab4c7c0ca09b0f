/*
 * Binds a list of string maps to shipment rows in a ListView, one map per row. getView reuses a
 * recycled row view when given one and fills four text views from the keys "PO", "DateTime",
 * "Stauts" and "Content". It shows the "Image" value as a decoded bitmap, or hides the image view
 * when that value is null.
 */
package vn.welrivel.airlinesystems.LayoutItemAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import vn.welrivel.airlinesystems.R;
import vn.welrivel.airlinesystems.controllers.CMSUtils;

public class ListViewItemShipmentAdapter extends BaseAdapter {
    Activity activity;

    public ArrayList<HashMap<String, String>> list;

    TextView txtPO;
    TextView txtDateTime;
    TextView txtStatus;
    TextView txtContent;
    ImageView imageView;

    public ListViewItemShipmentAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_list_item_shipment, null);
        }

        // The view fields are looked up again on every call and overwritten, so they hold only the
        // most recently bound row.
        txtPO = (TextView) convertView.findViewById(R.id.textView_item_shipment_po);
        txtDateTime = (TextView) convertView.findViewById(R.id.textView_item_shipment_datetime);
        txtStatus = (TextView) convertView.findViewById(R.id.textView_item_shipment_status);
        txtContent = (TextView) convertView.findViewById(R.id.textView_item_shipment_content);
        imageView = (ImageView) convertView.findViewById(R.id.imageView_item_shipment);

        HashMap<String, String> map = list.get(position);

        txtPO.setText(map.get("PO"));
        txtDateTime.setText(map.get("DateTime"));
        txtStatus.setText(map.get("Stauts"));
        txtContent.setText(map.get("Content"));

        // Visibility is set in both branches because a recycled row keeps the state of the row it
        // showed before; with no image the view is GONE and takes no space.
        if (!CMSUtils.isNull(map.get("Image"))) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(CMSUtils.convertBinaryToBitmap(map.get("Image")));
        }
        else imageView.setVisibility(View.GONE);
        return convertView;
    }
}
