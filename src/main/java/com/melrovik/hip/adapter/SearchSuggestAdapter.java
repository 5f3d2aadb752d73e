/*
 * A RecyclerView adapter that shows search suggestion keywords. When one is tapped, its SuggestObj
 * is posted on the default EventBus, so whichever screen subscribes can run the search. The list
 * can be extended with addDataList, replaced with addNewDataList, or emptied with clearAllData.
 * Each change is followed by a full rebind.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.SuggestObj;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.SearchSuggestAdapterHolder> {

    private ArrayList<SuggestObj> listData;

    /**
     * Items are copied only from a non-empty list. Otherwise listData stays null and getItemCount
     * returns 0 until one of the add methods creates it.
     */
    public SearchSuggestAdapter(Context context, ArrayList<SuggestObj> list) {
        this.mContext = context;
        if (list != null && list.size() > 0) {
            if (this.listData == null) {
                this.listData = new ArrayList<>();
            }
            listData.addAll(list);
        }
    }

    private Context mContext;

    @Override
    public SearchSuggestAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggest_adapter, parent, false);
        return new SearchSuggestAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchSuggestAdapterHolder holder, final int position) {
        SuggestObj suggestObj = listData.get(position);
        holder.title.setText(suggestObj.keyword);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggestion is read again at tap time, using the position captured at bind
                // time, and the object itself is posted as the event.
                SuggestObj suggestObj = listData.get(position);
                EventBus.getDefault().post(suggestObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    public class SearchSuggestAdapterHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SearchSuggestAdapterHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_search_suggest_adapter_tv_title);
        }
    }

    /**
     * Appends after the existing suggestions. For example, 3 existing and 2 new give 5 rows.
     */
    public void addDataList(ArrayList<SuggestObj> listSuggest) {
        if (listData == null) {
            listData = new ArrayList<SuggestObj>();
        }
        listData.addAll(listSuggest);
        notifyDataSetChanged();
    }

    /**
     * Clears first and then adds, so only the new suggestions remain. For example, 3 existing and
     * 2 new give 2 rows.
     */
    public void addNewDataList(ArrayList<SuggestObj> listSuggest) {
        if (listData == null) {
            listData = new ArrayList<SuggestObj>();
        }
        listData.clear();
        listData.addAll(listSuggest);
        notifyDataSetChanged();
    }

    /**
     * When nothing has been added yet, the list stays null, but the adapter is still notified so
     * the view shows no rows.
     */
    public void clearAllData() {
        if (this.listData != null) {
            this.listData.clear();
        }
        notifyDataSetChanged();
    }
}
