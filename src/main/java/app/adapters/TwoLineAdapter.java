package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter that shows each item as a title and a detail line; a tap on a row hands
 * its item to onItemClick.
 */
public abstract class TwoLineAdapter<T> extends RecyclerView.Adapter<TwoLineAdapter.Holder> {

    protected final Context context;
    private final List<T> items;

    public TwoLineAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String title(T item);

    protected abstract String detail(T item);

    protected void onItemClick(T item) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = items.get(position);
        holder.title.setText(title(item));
        holder.detail.setText(detail(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(item);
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
