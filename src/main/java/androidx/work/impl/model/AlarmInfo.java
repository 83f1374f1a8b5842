/*
 * Room entity pairing a work spec id with an integer alarm id. The id is the primary key, so each
 * work spec has at most one row. It is also a foreign key to WorkSpec.id, so deleting or changing
 * that id cascades to this row.
 */
package androidx.work.impl.model;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Entity(foreignKeys = {@ForeignKey(childColumns = "work_spec_id", entity = WorkSpec.class, onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE, parentColumns = "id")}, tableName = "alarmInfo")
public class AlarmInfo {
    @NonNull
    @ColumnInfo(name = "work_spec_id")
    @PrimaryKey
    public final String workSpecId;
    @ColumnInfo(name = "alarm_id")
    public final int alarmId;

    public AlarmInfo(@NonNull String workSpecId, int alarmId) {
        this.workSpecId = workSpecId;
        this.alarmId = alarmId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlarmInfo alarmInfo = (AlarmInfo) o;
        if (this.alarmId != alarmInfo.alarmId) {
            return false;
        }
        return this.workSpecId.equals(alarmInfo.workSpecId);
    }

    public int hashCode() {
        // Uses the same two fields as equals. For example, a workSpecId hashing to 10 with alarmId
        // 3 gives 10*31+3 = 313.
        return (this.workSpecId.hashCode() * 31) + this.alarmId;
    }
}
