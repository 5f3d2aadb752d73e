/*
 * Fills six service rows, each showing a price range drawn at random every time the row is bound
 * and formatted with dots between groups of thousands.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServicesAdapterHolder> {

    private Context mContext;

    public ServicesAdapter(Context context, List<Object> objectList) {
        mContext = context;
    }

    @Override
    public ServicesAdapter.ServicesAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_services_adapter, viewGroup, false);
        return new ServicesAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final ServicesAdapterHolder holder, final int position) {
        // Placeholder price range built from random values
        Random rand = new Random();
        // randMin lies in 130000..629999. randMax adds up to 499999 more, so it is never below
        // randMin.
        int randMin = rand.nextInt(500000) + 130000;
        // The English formatter groups thousands with commas, which are then swapped for dots:
        // 130000 becomes "130,000" and then "130.000".
        String strPriceMin = NumberFormat.getInstance(Locale.ENGLISH).format(randMin).replace(",",".");
        int randMax = rand.nextInt(500000) + (randMin);
        String strPriceMax = NumberFormat.getInstance(Locale.ENGLISH).format(randMax).replace(",",".");

        holder.tvPirce.setText(strPriceMin+" - "+strPriceMax);
    }

    @Override
    public int getItemCount() {
        // Six rows are always shown. Each bind draws fresh numbers, so a row scrolled away and
        // back shows a new range.
        return 6;
    }

    public class ServicesAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvPirce;
        public FrameLayout frame;

        public ServicesAdapterHolder(View view) {
            super(view);
            frame = (FrameLayout) view.findViewById(R.id.item_services_adapter_linear);
            tvTitle = (TextView) view.findViewById(R.id.item_services_adapter_tv_title);
            tvPirce = (TextView) view.findViewById(R.id.item_services_adapter_tv_price);
        }
    }
}
