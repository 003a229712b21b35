/*
 * Stand-in for the dialog of an outside material-dialog library that no registry serves, named as
 * its callers name it: builder co.a(Context), a(layout, wrapInScrollView) inflates the custom view
 * into s, and new co(builder) is a Dialog that shows it, with the builder in m.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

public class co extends Dialog {
    public final a m;

    public co(a builder) {
        super(builder.context);
        m = builder;
        View content = builder.s;
        if (builder.wrapInScrollView) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(content);
            content = scroll;
        }
        setContentView(content);
    }

    public static class a {
        final Context context;
        boolean wrapInScrollView;
        /** The custom view. */
        public View s;

        public a(Context context) {
            this.context = context;
        }

        public a a(int layout, boolean wrapInScrollView) {
            s = LayoutInflater.from(context).inflate(layout, null);
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }
    }
}
