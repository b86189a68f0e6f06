/*
 * A float state that also provides page data and a listener, which exposes an error and an untyped
 * value.
 */
package unnamed;

import androidx.compose.runtime.FloatState;
import androidx.credentials.exceptions.domerrors.DataError;
import sg.com.selsadex.pdfdirector.models.PageData;

public interface PageDataSource extends FloatState
{
    public PageData getData();

    public PageDataListener getListener();

    public interface PageDataListener
    {
        public DataError getError();

        public Object getValue();


    }
}
