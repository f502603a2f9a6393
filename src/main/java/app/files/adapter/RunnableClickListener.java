/*
 * Adapts a Runnable to a view click listener: each click runs the stored action, and a null action
 * makes clicks do nothing.
 */
package app.files.adapter;

import android.view.View;

public class RunnableClickListener implements View.OnClickListener
{
    public final Runnable action;

    public RunnableClickListener(FileViewHolder holder, Runnable action){
        this.action = action;
    }

    @Override
    public void onClick(View v)
    {
        if(action != null)
            action.run();
    }
}
