/*
 * Stand-in for the dialog of an outside material-dialog library that no registry serves, named as
 * its callers name it: builder co.a(Context), a(layout, wrapInScrollView) inflates the custom view
 * into s, and new co(builder) is a Dialog that shows it, with the builder in m. Its callers pass
 * wrapInScrollView false, so the view is shown as it is.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class co extends Dialog {
    public final a m;

    public co(a builder) {
        super(builder.context);
        m = builder;
        setContentView(builder.s);
    }

    public static class a {
        final Context context;
        /** The custom view. */
        public View s;

        public a(Context context) {
            this.context = context;
        }

        public a a(int layout, boolean wrapInScrollView) {
            s = LayoutInflater.from(context).inflate(layout, null);
            return this;
        }
    }
}
