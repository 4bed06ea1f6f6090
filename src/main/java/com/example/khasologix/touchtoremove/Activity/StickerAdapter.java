package com.example.khasologix.touchtoremove.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.util.ArrayList;

/**
 * Grid of stickers where each item is a drawable id from the caller's list and the item id equals
 * its position.
 */
public class StickerAdapter extends BaseAdapter
{
    LayoutInflater inflater;

    Context context;

    private  ImageView stickerImage;

    ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds)
    {
        // The adapter keeps the caller's list, so changes the caller makes to that list show up
        // here.
        this.context = context;
        this.stickerIds = stickerIds;
    }

    public int getCount()
    {
        return this.stickerIds.size();
    }

    public Object getItem(int i)
    {
        return this.stickerIds.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if(view == null)
        {
            view = this.inflater.inflate(R.layout.sticker, null);
        }
        this.stickerImage = (ImageView) view.findViewById(R.id.item);
        // Loads the sticker id at position i into the reused image view through Glide, which runs
        // for every bind, including on recycled views.
        Glide.with(this.context).load(this.stickerIds.get(i)).into(this.stickerImage);
        System.gc();
        return view;
    }
}
