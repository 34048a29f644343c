/*
 * A generic list adapter: the caller supplies the items and two functions that turn an item into
 * its title and detail text, and may set a click consumer afterwards. Rows are inflated from the
 * platform two-line layout and bound by position from the list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A RecyclerView adapter that shows each item as a title and a detail line; a tap on a row hands
 * its item to the listener given to onItemClick, if any.
 */
public class TwoLineAdapter<T> extends RecyclerView.Adapter<TwoLineAdapter.Holder> {

    private final Context context;
    /**
     * Read on every bind and count, so the adapter always reflects the list it was given rather
     * than a snapshot of it.
     */
    private final List<T> items;
    private final Function<T, String> title;
    private final Function<T, String> detail;
    private Consumer<T> clickListener;

    public TwoLineAdapter(Context context, List<T> items, Function<T, String> title, Function<T, String> detail) {
        this.context = context;
        this.items = items;
        this.title = title;
        this.detail = detail;
    }

    /**
     * Returns this so that a listener can be chained straight onto the adapter that showRows
     * returns; calling it again replaces the earlier listener.
     */
    public TwoLineAdapter<T> onItemClick(Consumer<T> listener) {
        clickListener = listener;
        return this;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = items.get(position);
        holder.title.setText(title.apply(item));
        holder.detail.setText(detail.apply(item));
        // The handler captures this position's item at bind time but reads clickListener only when
        // tapped, so a listener set after binding still applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.accept(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }
}
