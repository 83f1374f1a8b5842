/*
 * Room DAO that inserts, deletes and looks up alarmInfo rows by work spec id.
 */
package androidx.work.impl.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface AlarmInfoDao {
    /**
     * Inserting an id that is already present fails instead of replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    void insertAlarmInfo(@NonNull AlarmInfo alarmInfo);

    @Query("DELETE FROM alarmInfo where work_spec_id=:workSpecId")
    void removeAlarmInfo(@NonNull String workSpecId);

    /**
     * Returns null when no row matches.
     */
    @Nullable
    @Query("SELECT * FROM alarmInfo WHERE work_spec_id=:workSpecId")
    AlarmInfo getAlarmInfo(@NonNull String workSpecId);
}
