package nl.veldevel.model.Loaders;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Loads all rows of a model class and, when asked to, loads them again whenever they change.
 */
public class ModelLoader<T extends Model> extends AsyncTaskLoader<List<T>> {
    private final Class<T> mClass;
    private final boolean mUpdateOnChange;
    private ContentObserver mObserver;
    private List<T> mData;

    public ModelLoader(Context context, Class<T> clazz, boolean updateOnChange) {
        super(context);
        mClass = clazz;
        mUpdateOnChange = updateOnChange;
    }

    @Override
    public List<T> loadInBackground() {
        return new Select().from(mClass).execute();
    }

    @Override
    public void deliverResult(List<T> data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (mUpdateOnChange && mObserver == null) {
            mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    onContentChanged();
                }
            };
            getContext().getContentResolver().registerContentObserver(Cache.getUri(mClass), true, mObserver);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
