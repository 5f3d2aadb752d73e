/*
 * Runs a keyword search screen. Typing sends each change of the search text to a remote suggestion
 * request. Pressing enter, or receiving a SuggestObj on the event bus, runs the search. Each
 * search stores its keyword at the front of a history of at most five entries, kept as a JSON
 * array in preferences. It then opens the location list with either the full inherited filter or a
 * keyword-only filter, depending on the switch. History must be loaded before initView, and
 * isAutoSetText links programmatic text changes to the text watcher.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.SearchSuggestAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.model.SuggestData;
import com.melrovik.hip.model.SuggestObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.google.gson.Gson;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Pref;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtSearch extends AtBase {

    @BindView(R.id.item_search_bar_img_back)
    ImageView imgBack;
    @BindView(R.id.item_search_bar_edt)
    EditText edtSearch;
    @BindView(R.id.at_search_ll_history)
    LinearLayout llHistory;
    @BindView(R.id.at_search_rc_hint_near)
    RecyclerView rcHintNear;
    @BindView(R.id.at_search_rc_hint_popular)
    RecyclerView rcHintPopular;
    @BindView(R.id.at_search_scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.at_search_rc_hint_text_suggest)
    RecyclerView rcSuggestSearch;
    @BindView(R.id.item_title_switch_switch)
    Switch searchIn;
    @BindView(R.id.at_search_tv_timkiemtrong)
    TextView tvSearchIn;
    @BindView(R.id.at_search_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.item_search_bar_clear)
    ImageView ivClearSearch;
    /**
     * adapterNear shows the same listHistory object it is given, adapterPopular shows popular
     * keywords from the config, and adapterSuggest starts with no data and is refilled by each
     * successful suggestion response.
     */
    private SearchSuggestAdapter adapterNear, adapterSuggest, adapterPopular;
    /**
     * Newest keyword first, at most five entries after saveKeySearch; shared with adapterNear and
     * stored under "SAVE_HISTORY_SEARCH".
     */
    private ArrayList<SuggestObj> listHistory;
    private String tag = "AtSearch";
    /**
     * Last text typed by the user; getSuggest reads it instead of the edit text.
     */
    private String suggestKey = "";
    /**
     * Set just before a programmatic setText so afterTextChanged skips one suggestion request and
     * resets the flag.
     */
    private boolean isAutoSetText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_search);
        ButterKnife.bind(this);
        // filterObj is inherited and is replaced only when the intent carries this extra.
        if (getIntent() != null && getIntent().hasExtra("EXTRA_FILTER_RESULT")) {
            filterObj = (FilterObj) getIntent().getSerializableExtra("EXTRA_FILTER_RESULT");
        }
        // Must run before initView, which reads listHistory.size() and passes the list to
        // adapterNear.
        getListHistoryObj();
        initView();
    }

    private void initView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, and getSuggest with an empty key hides
                // the suggestions and this icon.
                edtSearch.setText("");
            }
        });

        final LinearLayout layout = (LinearLayout) findViewById(R.id.at_search_ll_timkiemtrong);
        layout.setVisibility(View.GONE);
        // A service with a positive id shows the search-in row with its name in bold via
        // Html.fromHtml.
        if (filterObj.dichVuObj != null && filterObj.dichVuObj.id > 0) {
            tvSearchIn.setText(Html.fromHtml(getString(R.string.chitimkiemtren) + " <b>" + filterObj.dichVuObj.name + "</b>"));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        //click xoá lịch sử
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llHistory.setVisibility(View.GONE);
                // Empties both the adapter and the list, then saves so the stored array is empty
                // too; on the next load nothing is added.
                adapterNear.clearAllData();
                listHistory.clear();
                saveListHistory();
            }
        });
        if (listHistory.size() > 0)
            llHistory.setVisibility(View.VISIBLE);
        else
            llHistory.setVisibility(View.GONE);

        //Set Visivility
        if (filterObj.mucDichObj != null && filterObj.mucDichObj.size() > 0) {
            tvSearchIn.setText(Html.fromHtml(getString(R.string.chitimkiemtren) + " <b>" + filterObj.mucDichObj.get(0).name + "</b>"));
            layout.setVisibility(View.VISIBLE);
        }
        initRecyclerViewVertical(rcHintNear);
        initRecyclerViewVertical(rcHintPopular);

        adapterNear = new SearchSuggestAdapter(this, listHistory);
        adapterPopular = new SearchSuggestAdapter(this, GlobalInstance.getInstance().getConfigObj(this).location_popular_keywords);
        rcHintNear.setAdapter(adapterNear);
        rcHintPopular.setAdapter(adapterPopular);

        initRecyclerViewVertical(rcSuggestSearch);
        adapterSuggest = new SearchSuggestAdapter(this, null);
        rcSuggestSearch.setAdapter(adapterSuggest);

        // History and popular keywords are visible only while the edit text has focus.
        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollview.setVisibility(View.VISIBLE);
                } else {
                    scrollview.setVisibility(View.INVISIBLE);
                }
            }
        });
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the key so the edit text does not also handle enter.
                if (keyCode == EditorInfo.IME_ACTION_DONE ||
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    enterKeysearch();
                    return true;
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // User edits update suggestKey and request suggestions; a programmatic set only
                // consumes the flag.
                if (!isAutoSetText) {
                    suggestKey = edtSearch.getText().toString();
                    getSuggest();
                } else isAutoSetText = false;
            }
        });
        HUtils.keyBoardForceShow(this);
    }

    /**
     * Does nothing beyond storing an empty keyword when the box is empty. With the switch on, the
     * inherited filter (service, purpose) is sent with the keyword; with it off, a new FilterObj
     * carries only the keyword.
     */
    private void enterKeysearch() {
        filterObj.keyword = edtSearch.getText().toString();
        if (!TextUtils.isEmpty(filterObj.keyword)) {
            ivClearSearch.setVisibility(View.VISIBLE);
            saveKeySearch(filterObj.keyword);
            if (listHistory.size() > 0)
                llHistory.setVisibility(View.VISIBLE);
            // Refreshes the history list after saveKeySearch has reordered it.
            adapterNear.addNewDataList(listHistory);
            HUtils.keyBoardForceHide(this);
            if (searchIn.isChecked()) {
                Utils.gotoAtCateListLocation(this, filterObj);
            } else {
                FilterObj keywordFilter = new FilterObj();
                keywordFilter.keyword = filterObj.keyword;
                Utils.gotoAtCateListLocation(this, keywordFilter);
            }
        }
    }

    /**
     * An empty key restores the history view. Otherwise it fires an asynchronous request whose
     * result replaces the suggestion list only when status is "success" and the data is non-empty.
     * A null body leaves the list unchanged, and a failure is only logged.
     */
    private void getSuggest() {
        if (TextUtils.isEmpty(suggestKey)) {
            setVisibleListSuggest(View.INVISIBLE);
            scrollview.setVisibility(View.VISIBLE);
            ivClearSearch.setVisibility(View.INVISIBLE);
            return;
        }
        ivClearSearch.setVisibility(View.VISIBLE);
        Debug.logError(tag, "suggestKey = " + suggestKey);
        APIParam.getSuggestKeyword(suggestKey, new Callback<SuggestData>() {
            @Override
            public void onResponse(Call<SuggestData> call, Response<SuggestData> response) {
                SuggestData data = response.body();
                Debug.logError(tag, "getSuggestKeyword OK");
                if (data != null) {
                    if (!TextUtils.isEmpty(data.status) && "success".equals(data.status)) {
                        if (data.data != null && data.data.size() > 0) {
                            Debug.logError(tag, "getSuggestKeyword has data = " + data.data.size());
                            adapterSuggest.addNewDataList(data.data);
                            setVisibleListSuggest(View.VISIBLE);
                        } else {
                            setVisibleListSuggest(View.INVISIBLE);
                        }

                    } else {
                        setVisibleListSuggest(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuggestData> call, Throwable t) {
                Debug.logError(tag, "getSuggestKeyword onFailure ");
            }
        });
    }

    private void setVisibleListSuggest(int visibility) {
        rcSuggestSearch.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so posted SuggestObj events are handled
        // only while this screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SuggestObj obj) {
        if (obj != null) {
            isAutoSetText = true;
            edtSearch.setText(obj.keyword);
            enterKeysearch();
        }
    }


    /**
     * Appends stored entries to any already in the list; a missing or empty stored string leaves
     * it unchanged.
     */
    private void getListHistoryObj() {
        if (listHistory == null)
            listHistory = new ArrayList<>();
        String historyJson = Pref.getStringObject("SAVE_HISTORY_SEARCH", this);
        if (!TextUtils.isEmpty(historyJson)) {
            SuggestObj[] savedHistory = new Gson().fromJson(historyJson, SuggestObj[].class);
            if (savedHistory != null && savedHistory.length > 0) {
                for (int i = 0; i < savedHistory.length; i++) {
                    listHistory.add(savedHistory[i]);
                }
            }
        }
    }

    private void saveListHistory() {
        Pref.SaveStringObject("SAVE_HISTORY_SEARCH", new Gson().toJson(listHistory), this);
    }

    /**
     * Drops entries with an empty keyword or the same keyword, then inserts the key at the front
     * and drops the last entry when five remain. For example, searching x on [a,b,c,d,e] gives
     * [x,a,b,c,d], and searching c on [a,b,c] gives [c,a,b]. The list is saved only for a
     * non-empty key.
     */
    private void saveKeySearch(String key) {
        for (int i = 0; i < listHistory.size(); i++) {
            if (TextUtils.isEmpty(listHistory.get(i).keyword))
                listHistory.remove(i);
            else if (listHistory.get(i).keyword.equals(key)) {
                listHistory.remove(i);
            }
        }
        if (!TextUtils.isEmpty(key)) {
            if (listHistory.size() < 5) {
                listHistory.add(0, new SuggestObj(key));
            } else {
                listHistory.remove(listHistory.size() - 1);
                listHistory.add(0, new SuggestObj(key));
            }
            saveListHistory();
        }
    }
}
