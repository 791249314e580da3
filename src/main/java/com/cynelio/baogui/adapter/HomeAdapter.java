/*
 * Feeds the home RecyclerView a fixed header of 13 cells followed by one cell per goods item, so
 * the item count is 13 + goods.size(). Each position maps to a title, function or goods view type.
 * That type decides the layout, the grid span and which list the bind step reads. Only the cell at
 * position 1 and the function cells get a click listener, which passes the position as text to the
 * listener given to setOnItemClickListener.
 */
package com.cynelio.baogui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.baogui.R;
import com.cynelio.baogui.bean.Home_Goods;
import com.cynelio.baogui.bean.Home_function;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页网格（12 列）：0-3 秒杀区（1 为秒杀商品），4-11 八个功能入口，12 推荐标题，之后为商品
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private static final int TYPE_TITLE = 0, TYPE_FUNCTION = 1, TYPE_GOODS = 2;
    /**
     * FIRST_GOODS - 1, position 12, is the title cell between the functions and the goods.
     */
    private static final int FIRST_FUNCTION = 4, FIRST_GOODS = 13;

    public interface OnItemClickListener {
        void onItemClick(View view, String position);
    }

    private Context context;
    private List<Home_Goods> goods;
    private List<Home_function> functions;
    private String[] titles;
    private OnItemClickListener onItemClickListener;

    /**
     * functions must hold at least eight entries, since positions 4 to 11 read indices 0 to 7.
     */
    public HomeAdapter(Context context, List<Home_Goods> goods, List<Home_function> functions, String miaoshaTime) {
        this.context = context;
        this.goods = goods;
        this.functions = functions;
        titles = new String[]{"限时秒杀", "秒杀时间：" + miaoshaTime, "", "特色服务"};
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return FIRST_GOODS + goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= FIRST_GOODS) {
            return TYPE_GOODS;
        }
        // Example: 3 gives title, 4 and 11 give function, 12 gives title, 13 gives goods.
        return position >= FIRST_FUNCTION && position < FIRST_GOODS - 1 ? TYPE_FUNCTION : TYPE_TITLE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //功能一行四个，商品一行两个，其余占满一行
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                return type == TYPE_FUNCTION ? 3 : type == TYPE_GOODS ? 6 : 12;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FUNCTION ? R.layout.item_home_function
                : viewType == TYPE_GOODS ? R.layout.item_home_goods : R.layout.item_home_title;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FUNCTION) {
            // Position 7 reads functions.get(3).
            Home_function function = functions.get(position - FIRST_FUNCTION);
            holder.name.setText(function.getGongnengName());
            ImageLoader.getInstance().displayImage(function.getGongnengImage(), holder.image);
        } else if (type == TYPE_GOODS) {
            // Position 15 reads goods.get(2).
            Home_Goods item = goods.get(position - FIRST_GOODS);
            holder.name.setText(item.getF_goodsname());
            holder.oldPrice.setText("￥" + item.getF_oldprice());
            // OR keeps the existing paint flags, and setting strike-through again on a recycled
            // holder changes nothing.
            holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.newPrice.setText("￥" + item.getF_nowprice());
            ImageLoader.getInstance().displayImage(item.getFile_url(), holder.image);
        } else {
            // Position 12 is the only title at or after FIRST_FUNCTION, so it gets the fixed
            // heading.
            holder.name.setText(position < FIRST_FUNCTION ? titles[position] : "为你推荐");
        }
        //只有秒杀商品和功能入口可以点击
        if (position == 1 || type == TYPE_FUNCTION) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the one captured at bind time, sent as text, e.g. "1" or
                        // "7".
                        onItemClickListener.onItemClick(v, String.valueOf(position));
                    }
                }
            });
        } else {
            // Holders are reused across types and positions, so a listener left from an earlier
            // bind has to be cleared here.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, oldPrice, newPrice;

        /**
         * findViewById gives null for ids missing from the inflated layout; title cells use only
         * name, function cells use name and image, and goods cells use all four.
         */
        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            oldPrice = itemView.findViewById(R.id.tv_old_price);
            newPrice = itemView.findViewById(R.id.tv_new_price);
        }
    }
}
