/*
 * Searchable list dialog that looks up customers by name through a web service and hands the
 * picked record back to the caller. onCreate keeps the screen open only when the intent's type is
 * EXTRA_CUSTOMER. A Done, Next or Go key in the search box sends a LIKE filter through
 * AsyncCallWS. processFinish then rebuilds the parallel lists resultList (records) and listName
 * (labels) and a fresh adapter. Typing afterwards filters the shown rows. A click maps the
 * filtered row back to its index in listName, then either returns that record with setResult or,
 * in multiple mode, toggles its check.
 */
package vn.welrivel.airlinesystems;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import vn.welrivel.airlinesystems.controllers.AsyncCallWS;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.tables.Customer;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.webservices.WSCustomer;

public class DialogListViewWithSearchBoxActivity extends AppCompatActivity implements IAsyncResponse {

    private Context context;
    private Context baseContext;

    private IAsyncResponse iAsyncResponse;

    private ListView listView;
    private ArrayAdapter<String> listAdapter;
    private EditText editTextSearch;

    private String type;
    /**
     * When true, clicks toggle a row's check instead of returning at once. Nothing in this class
     * changes it from false.
     */
    private boolean isMultiple = false;
    private boolean isEditMode = false;

    private String title = "";

    /**
     * resultList and listName are kept in step: entry i of each describes the same record, and the
     * click handler relies on this to turn a label back into its record.
     */
    private List<Object> resultList = new ArrayList<>();
    List<String> listName = new ArrayList<>();

    /**
     * Indices into listName of rows checked in multiple mode. setupListView resets it because a
     * new list makes old indices meaningless.
     */
    private ArrayList<Integer> positionList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_listview_with_searchbox);

        // This activity is its own callback, so AsyncCallWS delivers search results to
        // processFinish.
        iAsyncResponse = this;
        context = this;
        baseContext = getBaseContext();

        editTextSearch = (EditText) findViewById(R.id.editText_search_dialog_listView_with_searchBox);
        editTextSearch.setOnEditorActionListener(onEditorActionListener);

        editTextSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
                // listAdapter is first created by setupListView, which runs before any item is
                // added to resultList. A non-empty resultList therefore guarantees the adapter
                // exists.
                if (resultList.size() > 0)
                    listAdapter.getFilter().filter(s);

            }
        });

        listView = (ListView) findViewById(R.id.listView_dialog_listView_with_searchBox);
        listView.setOnItemClickListener(onListViewItemClickListener);

        Intent intent = getIntent();
        type = intent.getStringExtra(Constants.EXTRA_TYPE_VALUE);

        // Any other type calls finish(), but onCreate still runs to the end and sets an empty
        // title.
        if (type.equals(Constants.EXTRA_CUSTOMER)) {
            title = "Danh sách khách hàng";
        } else {
            finish();
        }

        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(), title);
    }

    private void setupListView() {
        positionList = new ArrayList<Integer>();

        // The adapter wraps the current listName, so it must be rebuilt whenever listName is
        // replaced by a new list.
        listAdapter = new ArrayAdapter<String>(this, R.layout.listview_item_1, listName);

        listView.setAdapter(listAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (!isEditMode) {
                finish();
            }
        }
        return true;
    }

    private void clearListViewItem() {
        // New lists are created rather than cleared, and the old adapter is dropped in
        // setupListView.
        resultList = new ArrayList<Object>();
        listName = new ArrayList<String>();

        setupListView();
    }

    /**
     * Xử lý khi nhận kết quả trả về từ WS
     *
     * @param result
     * @param output
     */
    @Override
    public void processFinish(Object result, Object... output) {
        // An empty reply leaves the previous results on screen.
        if (output.length > 0) {
            clearListViewItem();

            String value = "";

            for (int i = 0; i < output.length; i++) {
                // Each Customer is added to resultList and its name to listName at the same index.
                if (result == WSCustomer.METHOD_ACTION.GetCustomerWhere) {
                    Customer obj = (Customer) output[i];

                    resultList.add(obj);
                    value = obj.getCusName();
                }

                listName.add(value);
            }

            // The new adapter starts unfiltered, even if the search box still holds text.
            setupListView();
        }
    }

    /**
     * List view select item process
     */
    AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
            // The filtered list keeps the order of listName, so the row is the same occurrence of
            // its name there as in the shown list.
            Object name = parent.getAdapter().getItem(position);
            // Example: listName [A, B, A, C] filtered to [A, A], row 1 clicked. One A comes before
            // it, so occurrence = 1. The second loop passes the A at 0 (occurrence 1 → 0) and
            // stops at the A at index 2. Occurrence is only decremented on a name match, because
            // && short-circuits.
            int occurrence = 0;
            for (int i = 0; i < position; i++) {
                if (name.equals(parent.getAdapter().getItem(i))) occurrence++;
            }
            for (position = 0; position < listName.size(); position++) {
                if (name.equals(listName.get(position)) && occurrence-- == 0) break;
            }

            // The history type opens the shipment screen for the clicked shipment's code instead
            // of returning a result.
            if (type.equals(Constants.EXTRA_SHIPMENT_HISTORY) && !isEditMode) {
                Shipment obj = (Shipment) resultList.get(position);

                Intent intent = new Intent(DialogListViewWithSearchBoxActivity.this, ShipmentActivity.class);
                intent.putExtra(Shipment.getExtraShipmentCode(), obj.getShipmentCode());

                startActivity(intent);
            } else {
                if (!isMultiple) {
                    Intent data = new Intent();
                    // This local Bundle shadows the field of the same name, so the field is
                    // reached as DialogListViewWithSearchBoxActivity.this.resultList.
                    Bundle resultList = new Bundle();
                    ArrayList<Object> arrayList = new ArrayList<>();
                    arrayList.add(DialogListViewWithSearchBoxActivity.this.resultList.get(position));
                    // The picked record travels as a one-element ArrayList in a Bundle under
                    // EXTRA_RESULT. The caller must unpack both levels, and the record must be
                    // Serializable.
                    resultList.putSerializable(Constants.EXTRA_ARRAYLIST, arrayList);
                    data.putExtra(Constants.EXTRA_RESULT, resultList);
                    setResult(RESULT_OK, data);

                    finish();
                } else {
                    if (positionList.contains(position)) {
                        listView.setItemChecked(position, false);
                        // Removes by index found with indexOf. remove(position) alone would pick
                        // the overload that removes by index, not by value.
                        positionList.remove(positionList.indexOf(position));
                    } else {
                        listView.setItemChecked(position, true);
                        positionList.add(position);
                    }
                }
            }
        }
    };

    /**
     * Check on Edittext process
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_GO) {

                // An empty search shows a prompt and returns false, so the key action is not
                // consumed.
                if (CMSUtils.isNull(editTextSearch.getText().toString())) {
                    Toast.makeText(DialogListViewWithSearchBoxActivity.this, "Vui lòng nhập tên khách hàng!", Toast.LENGTH_SHORT).show();
                    return handled;
                }

                ContentValues cValues = new ContentValues();

                // Typed text passes through CMSUtils.getSafeString and is embedded in a SQL Server
                // N'...' Unicode pattern. Example: "An" gives CusName LIKE N'%An%'.
                cValues.put("where", "CusName LIKE N'%" + CMSUtils.getSafeString(editTextSearch.getText().toString()) + "%'");

                AsyncCallWS callWS = new AsyncCallWS(iAsyncResponse, context, baseContext, WSCustomer.METHOD_ACTION.GetCustomerWhere, cValues);
                // Runs asynchronously; the results arrive later in processFinish.
                callWS.execute(WSCustomer.URL);

                handled = true;
            }
            return handled;
        }
    };

}
