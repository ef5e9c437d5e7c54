/*
 * An auto-complete field whose suggestions are string maps. When the user picks a suggestion, the
 * text placed in the field is that map's "description" entry, and the entry is also logged.
 */
package bis.meteo.luciano.b.meteo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class CustomAutoCompleteTextView extends AutoCompleteTextView {
        private static final String TAG="MyActivity";

        public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        @SuppressWarnings("unchecked")
        @Override
        protected CharSequence convertSelectionToString(Object selectedItem) {
            // The cast assumes the adapter's items are HashMap<String,String>; any other item type
            // throws ClassCastException here.
            HashMap<String,String> hm=(HashMap<String,String>)selectedItem;
            Log.i(TAG,"index="+hm.get("description"));
            return(hm.get("description"));
        }
}
