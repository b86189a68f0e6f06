package sg.com.selsadex.platform.android.iaplinker.core;

import androidx.compose.ui.text.e;
import androidx.compose.ui.text.l;
import androidx.compose.ui.text.q;

import java.util.Iterator;

import unnamed.Mapper;
import unnamed.TextMeasureOptions;
import unnamed.TextStyler;

public final class LinkAnnotationMapper implements TextStyler {
    /**
     * Notifies the listener with the parsed link before opening. The URI opened is the raw
     * annotation string, not the parsed URL. It comes from the annotation captured at styling
     * time, not from the callback argument.
     */
    public static final void onLinkClick(Mapper $onLinkClickListener, e linkAnnotation, TextMeasureOptions $uriHandler, e urlAnnotation) {
        AnnotatedLink it = AnnotatedLink.companion.parse(((e.b) linkAnnotation).e());
        $onLinkClickListener.invoke(it);
        $uriHandler.openUri(((e.b) linkAnnotation).e());
    }

    @Override
    public androidx.compose.ui.text.b applyStyle(androidx.compose.ui.text.b text, Mapper onLinkClickListener, TextMeasureOptions uriHandler) {
        androidx.compose.ui.text.b.b_2 builder = new androidx.compose.ui.text.b.b_2(0, 1, null);
        builder.j(text.k());
        Iterator it = text.h().iterator();
        while (it.hasNext()) {
            androidx.compose.ui.text.b.d paragraphStyle = (androidx.compose.ui.text.b.d) it.next();
            builder.d((q) paragraphStyle.g(), paragraphStyle.h(), paragraphStyle.f());
        }
        Iterator it2 = text.f().iterator();
        while (it2.hasNext()) {
            androidx.compose.ui.text.b.d spanStyle = (androidx.compose.ui.text.b.d) it2.next();
            builder.c((l) spanStyle.g(), spanStyle.h(), spanStyle.f());
        }
        Iterator it3 = text.e(0, builder.l()).iterator();
        while (it3.hasNext()) {
            androidx.compose.ui.text.b.d linkAnnotation = (androidx.compose.ui.text.b.d) it3.next();
            e linkAnnotation2 = (e) linkAnnotation.g();
            if (linkAnnotation2 instanceof e.b) {
                builder.a(new e.b(((e.b) linkAnnotation2).e(), null, urlAnnotation -> onLinkClick(onLinkClickListener, linkAnnotation2, uriHandler, urlAnnotation), 2, null), linkAnnotation.h(), linkAnnotation.f());
            }
        }
        return builder.r();
    }
}
