/*
 * Shows a vertical list of service categories, each with a title, an add button and a nested list
 * of editable child services driven by AtCreateMenuChildAdapter. The categories are copied into
 * this adapter's own list. On every bind, a row's nested adapter receives that category's child
 * list through showList, which keeps the reference without copying, so edits in child rows land in
 * whatever list getChildList returned. Pressing add appends a blank ServicesObj tagged with the
 * category id and rebinds all rows; getValueServices then exports every child as JSON, and
 * getListServicesValid drops categories left without children.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.customv.DialgCreateMenu;
import com.melrovik.hip.expandablelist.ParentServicesObj;
import com.melrovik.hip.expandablelist.ServicesObj;
import com.melrovik.hip.util.Debug;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AtCreateMenuAdapter extends RecyclerView.Adapter<AtCreateMenuAdapter.BranchAdapterHolder> {
    private Context mContext;
    private ArrayList<ParentServicesObj> listData;
    /**
     * Position of the category whose add button was pressed last. showDialogAdd adds into this
     * category, so an add click must come first; the value is -1 until then.
     */
    private int indexClick = -1;

    /**
     * listData is always null here, so a fresh list is made and the caller's items are added to
     * it; later adds or removes on the caller's list do not reach the adapter.
     */
    public AtCreateMenuAdapter(Context context, List<ParentServicesObj> list) {
        this.mContext = context;
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null && list.size() > 0)
            listData.addAll(list);
    }

    /**
     * Runs once per holder, from its constructor, so each nested list gets exactly one zero-margin
     * decoration; calling it on every bind would stack decorations.
     */
    private void initRecyclerViewVertical(RecyclerView rv) {
        //Set divice cach trong cua vien
        rv.addItemDecoration(new MarginRecyclerView(mContext, 0));
        // Set layout cho RecyclerViewx
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public BranchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_at_create_menu_adapter, parent, false);

        return new BranchAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(final BranchAdapterHolder holder, final int position) {
        // set data add cho session
        final ParentServicesObj obj = listData.get(position);
        if (obj != null) {
            holder.title.setText(obj.getName());
            // A recycled holder's nested adapter switches to this category's children, and its
            // text watchers then write into those ServicesObj instances.
            holder.adapter.showList(obj.getChildList());
        }
        // position is captured at bind time; the notifyDataSetChanged below rebinds every row,
        // which refreshes the captured positions after the list grows.
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexClick = position;
                ParentServicesObj obj = listData.get(indexClick);
                // The new service carries only the category id, so its name stays empty until
                // typed, and getValueServices refuses to export while it does.
                listData.get(indexClick).addServices(new ServicesObj(obj.getCategoryID()));
                notifyDataSetChanged();
            }
        });

    }

    /**
     * hiển thị dialog Thêm dịch vụ
     */
    private void showDialogAdd(ServicesObj obj) {
        DialgCreateMenu mDialgCreateMenu = new DialgCreateMenu(mContext, obj);
        mDialgCreateMenu.setDialogEdittextListener(new DialgCreateMenu.DialgCreateMenuListener() {
            @Override
            public void onFinishConfirmDialog(ServicesObj obj) {
                listData.get(indexClick).addServices(obj);
                notifyDataSetChanged();
            }
        });
        mDialgCreateMenu.show();

    }


    @Override
    public int getItemCount() {
        if (listData != null)
            return listData.size();
        return 0;
    }

    public void addDataList(ArrayList<ParentServicesObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(list);
        notifyDataSetChanged();

    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        notifyDataSetChanged();
    }

    public class BranchAdapterHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tvAdd;
        private RecyclerView rc;
        private AtCreateMenuChildAdapter adapter;

        public BranchAdapterHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_at_create_menu_adapter_tv_title);
            tvAdd = (TextView) itemView.findViewById(R.id.item_at_create_menu_adapter_tv_themdichvu);
            rc = (RecyclerView) itemView.findViewById(R.id.item_at_create_menu_adapter_rc);
            initRecyclerViewVertical(rc);
            adapter = new AtCreateMenuChildAdapter(mContext, null);
            rc.setAdapter(adapter);
        }
    }

    // Item decoration with the same margin on every side
    public class MarginRecyclerView extends RecyclerView.ItemDecoration {
        private int margin;

        public MarginRecyclerView(Context context, int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The same margin goes on all four sides of each item; with the 0 used here, items get
            // no spacing.
            outRect.set(margin, margin, margin, margin);
        }
    }

    /**
     * trả về JSON các dịch vụ con, "false" nếu có dịch vụ chưa nhập tên
     */
    public String getValueServices() {
        ArrayList<ServicesObj> listServices = new ArrayList<>();
        String result = "";
        boolean isTen = true;
        if (listData != null && listData.size() > 0) {
            // Children are gathered in category order. For example, categories holding 2 and 1
            // named children give a JSON array of 3 objects.
            for (ParentServicesObj parentServicesObj : listData) {
                ArrayList<ServicesObj> listChild = parentServicesObj.getChildList();
                if (listChild != null && listChild.size() > 0) {
                    listServices.addAll(listChild);
                    for (ServicesObj servicesObj : listChild) {
                        // TextUtils.isEmpty counts null and "" as empty but not blank text, so a
                        // name of a single space passes.
                        if (TextUtils.isEmpty(servicesObj.name)) {
                            isTen = false;
                        }
                    }
                }

            }
        }
        // One empty name anywhere fails the whole export with a toast and the literal string
        // "false", before any JSON is built.
        if (!isTen) {
            Debug.toast(mContext, mContext.getString(R.string.vuilongnhapdayduthongtin));
            return "false";
        }

        // With no children at all, the result stays the empty string, which differs from "false".
        if (listServices.size() > 0) {
            Gson gson = new Gson();
            result = gson.toJson(listServices);

            Debug.logError("AtCreateMenuAdapter", result);
        }
        return result;

    }

    public ArrayList<ParentServicesObj> getListServicesValid() {
        // Walks backward so that removing index i does not shift entries not yet visited. The
        // adapter's own list is changed and returned, so the caller and the adapter share it.
        for (int i = listData.size() - 1; i >= 0; i--) {
            ParentServicesObj parentServicesObj = listData.get(i);
            // duyệt tìm dịch vụ con của danh mục
            if (!parentServicesObj.isHaveChild()) {
                listData.remove(i);
            }
        }
        return listData;
    }

}
