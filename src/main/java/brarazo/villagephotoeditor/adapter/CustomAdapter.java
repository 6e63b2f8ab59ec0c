/*
 * Backs a RecyclerView with a list of drawable resource ids, building a plain ImageView for each
 * item and passing taps to the listener as the item's current position.
 */
package brarazo.villagephotoeditor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The sticker panel's adapter: each item shows one sticker drawable, and a tap on it reports its
 * position.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    /**
     * The list is kept as given, not copied.
     */
    private final List<Integer> data;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClicked(int index);
    }

    public CustomAdapter(List<Integer> data, OnItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Width follows the drawable's own size while height fills the list's height.
        image.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so the image and its click listener are set again on every bind.
        holder.image.setImageResource(data.get(position));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so a moved item reports its present
                // index; it can be RecyclerView.NO_POSITION (-1) while a layout is pending.
                listener.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
