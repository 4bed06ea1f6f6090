/*
 * Supplies a list-style view with one image cell per entry in effectIds, each showing the drawable
 * at that position with a filter from EffectFilters that is picked by the position. getView
 * inflates the effect layout only when no recycled view is passed in, sets the image resource from
 * the list, and then applies the filter whose number matches the position. The effectImage field
 * is overwritten on every bind, so it always points at the last cell bound.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.khasologix.touchtoremove.utils.EffectFilters;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter
{
    /**
     * Drawable resource ids in display order. The position in this list also chooses the filter,
     * so reordering it changes which filter each image gets.
     */
    ArrayList<Integer> effectIds;

    private ImageView effectImage;

    Context context;

    public EffectAdapter(Context context, ArrayList<Integer> effectIds)
    {
        // The adapter keeps the caller's list itself, not a copy.
        this.context = context;
        this.effectIds = effectIds;
    }

    public int getCount()
    {
        // The count follows the shared list, so ids the caller adds show up without a new adapter.
        // Only positions 0 to 20 get a filter.
        return this.effectIds.size();
    }

    public Object getItem(int i)
    {
        // Returns null for every position, so callers have to read effectIds by position instead.
        return null;
    }

    public long getItemId(int i)
    {
        // Every row reports id 0, so row ids can't tell cells apart.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            // Inflated with no parent. Recycled views skip this and keep their old picture until
            // the next lines replace it.
            view = LayoutInflater.from(this.context).inflate(R.layout.effect, null);
        }
        this.effectImage = (ImageView) view.findViewById(R.id.effect1111);
        // The image is set before the filter so the filter acts on this position's drawable. For
        // example, position 3 loads effectIds.get(3) and then gets applyEffect3.
        this.effectImage.setImageResource(this.effectIds.get(i));
        // At most one of these checks matches a given position. A position of 21 or more matches
        // none, and its image is shown with no filter call.
        if(i==0)
        {
            EffectFilters.applyOriginalEffect(this.effectImage);
        }
        if(i==1)
        {
            EffectFilters.applyEffect1(this.effectImage);
        }
        if(i==2)
        {
            EffectFilters.applyEffect2(this.effectImage);
        }
        if(i==3)
        {
            EffectFilters.applyEffect3(this.effectImage);
        }
        if(i==4)
        {
            EffectFilters.applyEffect4(this.effectImage);
        }
        if(i==5)
        {
            EffectFilters.applyEffect5(this.effectImage);
        }
        if(i==6)
        {
            EffectFilters.applyEffect6(this.effectImage);
        }
        if(i==7)
        {
            EffectFilters.applyEffect7(this.effectImage);
        }
        if(i==8)
        {
            EffectFilters.applyEffect8(this.effectImage);
        }
        if(i==9)
        {
            EffectFilters.applyEffect9(this.effectImage);
        }
        if(i==10)
        {
            EffectFilters.applyEffect10(this.effectImage);
        }
        if(i==11)
        {
            EffectFilters.applyEffect11(this.effectImage);
        }
        if(i==12)
        {
            EffectFilters.applyEffect12(this.effectImage);
        }
        if(i==13)
        {
            EffectFilters.applyEffect13(this.effectImage);
        }
        if(i==14)
        {
            EffectFilters.applyEffect14(this.effectImage);
        }
        if(i==15)
        {
            EffectFilters.applyEffect15(this.effectImage);
        }
        if(i==16)
        {
            EffectFilters.applyEffect16(this.effectImage);
        }
        if(i==17)
        {
            EffectFilters.applyEffect17(this.effectImage);
        }
        if(i==18)
        {
            EffectFilters.applyEffect18(this.effectImage);
        }
        if(i==19)
        {
            EffectFilters.applyEffect19(this.effectImage);
        }
        if(i==20)
        {
            EffectFilters.applyEffect20(this.effectImage);
        }
        return view;
    }
}
