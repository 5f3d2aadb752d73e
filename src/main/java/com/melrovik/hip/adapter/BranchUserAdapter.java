/*
 * Lists the user's branches. A row tap opens the locations that share that branch's system. In
 * delete mode, the side icon asks for confirmation and then deletes the branch on the server. The
 * list is created on the first addDataList and emptied by clearAllData. setIsDelete only changes
 * later binds and taps; rows already on screen show the new icon only after they are bound again.
 */
package com.melrovik.hip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchUserAdapter extends RecyclerView.Adapter<BranchUserAdapter.BranchAdapterHolder> {
    private Context mContext;
    /**
     * Null until the first addDataList call, when getItemCount starts counting rows.
     */
    private ArrayList<BranchObj> listData;
    /**
     * Row whose side icon was tapped in delete mode; deleteBranch reads it after the user says
     * yes.
     */
    private int indexClick = -1;
    private boolean isDelete = false;

    public BranchUserAdapter(Context context, List<BranchObj> listData) {
        this.mContext = context;
    }

    /**
     * Does not refresh rows by itself; a refresh is needed for the new mode to show.
     */
    public void setIsDelete(boolean delete) {
        this.isDelete = delete;
    }

    @Override
    public BranchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_branch_adapter, parent, false);
        return new BranchAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(BranchAdapterHolder holder, final int position) {
        BranchObj obj = listData.get(position);
        String image = "";
        if (obj != null) {
            holder.title.setText(obj.name);
            if (obj.image != null) {
                image = obj.image.url;
            }
            String categoryName = "";
            if (obj.category != null && obj.category.size() > 0) {
                categoryName = Utils.getNameListBranchCategoryNoCheck(obj.category);
            }
            holder.tvdes.setText(categoryName);
        }

        Glide.with(mContext).load(image).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(holder.img);
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchObj obj = listData.get(position);
                Utils.gotoAtListLocationSameSystem(mContext, obj, true);
            }
        });

        // Only in delete mode is the layout's icon replaced by the remove icon.
        if (isDelete) {
            holder.imgAdd.setImageResource(R.drawable.ico_remove_m_g);
        }
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside delete mode the side icon does nothing when tapped.
                if (isDelete) {
                    // Stored before the dialog opens because deleteBranch runs later, from the yes
                    // callback, and reads the field.
                    indexClick = position;
                    // mContext is cast to Activity, so the adapter must be built with an Activity.
                    Utils.showDialogMessageButton((Activity) mContext, "",
                            mContext.getString(R.string.bancomuonxoahethongchinhanh),
                            mContext.getString(R.string.dongy),
                            mContext.getString(R.string.huy), new ICallbackAskDialog() {
                                @Override
                                public void onChooseYes() {
                                    deleteBranch();
                                }

                                @Override
                                public void onChooseNo() {

                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public void addDataList(ArrayList<BranchObj> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        notifyDataSetChanged();
    }

    public class BranchAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout linear;
        public TextView title, tvdes;
        public ImageView img, imgAdd;

        public BranchAdapterHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_branch_adapter_tv_title);
            tvdes = (TextView) itemView.findViewById(R.id.item_branch_adapter_tv_des);
            img = (ImageView) itemView.findViewById(R.id.item_branch_adapter_img);
            imgAdd = (ImageView) itemView.findViewById(R.id.item_branch_adapter_img_add);
            linear = (LinearLayout) itemView.findViewById(R.id.item_branch_adapter_linear);
        }
    }

    /** deleteBranch **/
    private void deleteBranch() {
        // The branch is read before the request, and the callback removes that same object rather
        // than an index, so the request and the removal refer to one branch.
        final BranchObj obj = listData.get(indexClick);
        APIParam.deleteBranch(obj.id, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                StatusObj result = response.body();
                if (result != null) {
                    // The list changes only when the reply has a non-empty message and its status
                    // is exactly "success"; a null body, such as Retrofit gives for a non-2xx
                    // reply, changes nothing.
                    if (!TextUtils.isEmpty(result.message)) {
                        Debug.toast(mContext, result.message);
                        if ("success".equals(result.status)) {
                            // Removes the branch that was sent, then refreshes every row so
                            // their positions rebind.
                            listData.remove(obj);
                            notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {

            }
        });
    }
}
