/*
 * A RecyclerView adapter that lists albums by name. Tapping an album asks the server to add the
 * location set by setIdLocation to that album. Rows come from addDataList, which appends, and
 * clearAllData empties the list. When the reply carries a message, the stored user info is updated
 * from the reply and the message is shown as a toast. Failures are only logged.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.norlevo.utils.HUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveAdapter extends RecyclerView.Adapter<SaveAdapter.AtCateDetailsHolder> {

    private ArrayList<AlbumObj> listData;
    private Context mContext;
    /**
     * Sent as the location to add. It stays 0 unless setIdLocation is called before a tap.
     */
    private int idLocation = 0;

    /**
     * The list argument is not stored. listData stays null until addDataList runs, and until then
     * getItemCount reports 0 rows.
     */
    public SaveAdapter(Context context, List<Object> list) {
        this.mContext = context;
    }

    @Override
    public AtCateDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_adapter, parent, false);
        return new AtCateDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(AtCateDetailsHolder holder, final int position) {
        AlbumObj albumObj = listData.get(position);
        if (albumObj != null) {
            holder.title.setText(albumObj.name);
        }
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumObj albumObj = listData.get(position);
                addToAlbum(albumObj.id);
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

    public class AtCateDetailsHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public AtCateDetailsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_save_adapter_tv_title);
        }
    }

    /**
     * Appends to any rows already present. Callers that want a fresh list call clearAllData first.
     */
    public void addDataList(ArrayList<AlbumObj> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<AlbumObj>();
        }
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        if (this.listData != null) {
            this.listData.clear();
        }
        notifyDataSetChanged();
    }

    public void setIdLocation(int id) {
        this.idLocation = id;
    }

    private void addToAlbum(int idAlbum) {
        // The keyboard is hidden before the request is made.
        HUtils.keyBoardForceHide(mContext);
        APIParam.addLocationToAlbum(idAlbum, idLocation, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, so the null check
                // below also covers server errors. The log line runs either way.
                StatusObj result = response.body();
                Debug.logError("SaveAdapter", "addLocationToAlbum OK ");
                // The user info update and the toast both happen only when the message is
                // non-empty. A successful reply with no message changes nothing.
                if (result != null && !TextUtils.isEmpty(result.message)) {
                    //save info user
                    GlobalInstance.getInstance().updateUserInfo(result.user_info);
                    Debug.toast(mContext, result.message);
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                // On network failure the error is only logged, and no message is shown to the
                // user.
                Debug.logError("SaveAdapter", "addLocationToAlbum onFailure ");
            }
        });
    }
}
