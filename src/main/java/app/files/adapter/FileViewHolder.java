/*
 * Looks up a list row's name text and arrow views once by id when the holder is built, so
 * rebinding a recycled row reuses them without further lookups.
 */
package app.files.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrinor.filemeneger.R;

public class FileViewHolder extends RecyclerView.ViewHolder
{
    public TextView nameText;
    public View arrow;

    public FileViewHolder(View itemView)
    {
        super(itemView);
        nameText = itemView.findViewById(R.id.text);
        arrow = itemView.findViewById(R.id.arrow);
    }
}
