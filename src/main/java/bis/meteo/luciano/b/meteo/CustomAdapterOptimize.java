/*
 * Shows a list of Meteo items as rows of the rowcustom layout, each row with the item's name and
 * its value. getView hands off to getViewOptimize. That method inflates a new row only when the
 * list gives no recycled view, and it keeps the row's two TextViews in a ViewHolder stored as the
 * view's tag, so recycled rows skip the findViewById lookups.
 */
package bis.meteo.luciano.b.meteo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomAdapterOptimize extends ArrayAdapter<Meteo> {

    public CustomAdapterOptimize(Context context, int textViewResourceId, List<Meteo> objects) {
        super(context, textViewResourceId, objects);

    }

    private class ViewHolder {
        public TextView name;
        public TextView varMeteo;
    }

    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        return getViewOptimize(position, convertView, parent);
    }

    public View getViewOptimize(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if (convertView==null){
            LayoutInflater lif = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            // The row is inflated without a parent, so the list supplies its layout params when it
            // adds the row.
            convertView=lif.inflate(R.layout.rowcustom, null);

            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.tvnome_dato);
            holder.varMeteo = convertView.findViewById(R.id.tvdati);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        Meteo mM= getItem(position);
        holder.name.setText(mM.getNome());
        // Three leading spaces pad the value away from the name.
        holder.varMeteo.setText("   "+mM.getvarDato());

        return convertView;
    }
}
