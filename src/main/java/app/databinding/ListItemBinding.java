/*
 * Base holder for a row layout with fourteen views. The constructor receives all of them by
 * position from a subclass and keeps the back icon, two linear groups and their two time labels as
 * final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps five of fourteen view arguments, taken by position.
 */
public abstract class ListItemBinding extends ViewDataBinding {

    public final ImageView activityBackupsOrRestoreBack;
    public final LinearLayout backupsOrRestoreLinear;
    public final TextView backupsOrRestoreTime;
    public final LinearLayout restoreOrBackupLinear;
    public final TextView restoreOrBackupTime;

    /**
     * Positions count from the fourth parameter. activityBackupsOrRestoreBack is the second view
     * argument and restoreOrBackupTime is the last. Swapping two same-typed arguments in a
     * subclass would still compile but store the wrong view.
     */
    public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout activityBackupsOrRestore, ImageView activityBackupsOrRestoreBack, ImageView activityBackupsOrRestoreIcon, RelativeLayout activityBackupsOrRestoreLayout,
                              TextView activityBackupsOrRestoreTitle, RelativeLayout activityRestoreOrBackup, ImageView backupsOrRestoreIcon, LinearLayout backupsOrRestoreLinear,
                              TextView backupsOrRestoreText, TextView backupsOrRestoreTime, ImageView restoreOrBackupIcon, LinearLayout restoreOrBackupLinear, TextView restoreOrBackupText,
                              TextView restoreOrBackupTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityBackupsOrRestoreBack = activityBackupsOrRestoreBack;
        this.backupsOrRestoreLinear = backupsOrRestoreLinear;
        this.backupsOrRestoreTime = backupsOrRestoreTime;
        this.restoreOrBackupLinear = restoreOrBackupLinear;
        this.restoreOrBackupTime = restoreOrBackupTime;
    }
}
