/*
 * RecyclerView adapter that lists six fixed redemption periods, each showing its point cost from a
 * Points object. A row shows the subscribed card when its label equals subscribedDays; otherwise
 * it shows a clickable redeem card that passes the label and its cost to the OnItemClickListener.
 * Binding and click handling both map a label to its Points getter through the same chain of
 * equals checks. The strings list, both chains and getItemCount must therefore change together.
 */
package sollebex.nikunj.nikads.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.model.Points;

public class ReedeemAdapter extends RecyclerView.Adapter<ReedeemAdapter.ViewHolder> {
    private static final String TAG = "ReedeemAdapter";

    private Context context;
    private Points points;
    OnItemClickListener itemClickListener;
    /**
     * Row labels in display order. Position indexes this list, and the text is also the key
     * compared against subscribedDays.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Label of the subscribed period, such as "7 Day". It must be non-null, because
     * onBindViewHolder calls equals on it.
     */
    String subscribedDays;

    public ReedeemAdapter(Context context, Points points,OnItemClickListener itemClickListener,String subscribedDays) {
        this.context = context;
        this.points = points;
        this.itemClickListener = itemClickListener;

        strings.add("1 Day");
        strings.add("2 Day");
        strings.add("3 Day");
        strings.add("7 Day");
        strings.add("15 Day");
        strings.add("30 Day");

        this.subscribedDays=subscribedDays;

    }

    @Override
    public int getItemCount() {
        // Fixed to match the six labels added in the constructor. A larger count would make
        // strings.get throw, and a smaller one would hide rows.
        return 6;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.daysText.setText(strings.get(position));

        // Position 3, for example, gives "7 Day", so the cost shown is getReedeem_7day().
        // Appending "" turns the number into text for setText.
        if (strings.get(position).equals("1 Day")){

            holder.pointsText.setText(points.getReedeem_1day()+"");

        }else if (strings.get(position).equals("2 Day")){

            holder.pointsText.setText(points.getReedeem_2day()+"");

        }else if (strings.get(position).equals("3 Day")){

            holder.pointsText.setText(points.getReedeem_3day()+"");

        }else if (strings.get(position).equals("7 Day")){

            holder.pointsText.setText(points.getReedeem_7day()+"");

        }else if (strings.get(position).equals("15 Day")){

            holder.pointsText.setText(points.getReedeem_15day()+"");

        }else if (strings.get(position).equals("30 Day")){

            holder.pointsText.setText(points.getReedeem_30day()+"");
        }

        // Both branches set the visibility of both cards because holders are recycled; setting
        // only one would leave the other as a previous row had it.
        if(subscribedDays.equals(strings.get(position))){
            holder.subscribedCard.setVisibility(View.VISIBLE);
            holder.reedeemCard.setVisibility(View.GONE);
        }else {
            holder.reedeemCard.setVisibility(View.VISIBLE);
            holder.subscribedCard.setVisibility(View.GONE);
            // Only the visible redeem card gets a handler. It reports the row label and the same
            // cost already shown in pointsText, looked up again from the captured position.
            holder.reedeemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){

                    if (strings.get(position).equals("1 Day")){

                        itemClickListener.onItemClick(strings.get(position),points.getReedeem_1day());

                    }else if (strings.get(position).equals("2 Day")){

                        itemClickListener.onItemClick(strings.get(position),points.getReedeem_2day());

                    }else if (strings.get(position).equals("3 Day")){

                        itemClickListener.onItemClick(strings.get(position),points.getReedeem_3day());

                    }else if (strings.get(position).equals("7 Day")){

                        itemClickListener.onItemClick(strings.get(position),points.getReedeem_7day());

                    }else if (strings.get(position).equals("15 Day")){

                        itemClickListener.onItemClick(strings.get(position),points.getReedeem_15day());

                    }else if (strings.get(position).equals("30 Day")){

                        itemClickListener.onItemClick(strings.get(position),points.getReedeem_30day());
                    }


                }
            });

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout for the list item
        return new ViewHolder(inflater.inflate(R.layout.item_reedeem, parent, false));

    }

    /**
     * Holds the text and card views of one item_reedeem row, looked up once when the row is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView daysText;
        TextView pointsText;
        CardView reedeemCard;
        CardView subscribedCard;
         public ViewHolder(View itemView) {
             super(itemView);

            daysText = itemView.findViewById(R.id.tv_days);
            pointsText = itemView.findViewById(R.id.tv_points);
            reedeemCard = itemView.findViewById(R.id.card_reedeem);
            subscribedCard=itemView.findViewById(R.id.card_subscribed);
        }

    }

    public interface OnItemClickListener {
        /**
         * Receives the period label, such as "15 Day", and its point cost taken from Points.
         */
        void onItemClick(String days,long points);

    }
}
