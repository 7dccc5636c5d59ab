/*
 * Carries one enrolled worker's details plus two values the screen fills in: hours worked (Time)
 * and a pick flag (Is). The Parcel constructor and writeToParcel must handle the same fields in
 * the same order. CREATOR rebuilds instances from a Parcel, so lists of members survive being
 * passed between screens.
 */
package com.obtato.live.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A worker enrolled in a project. Time (hours worked) and Is (picked) are entered on screen. The
 * list is passed between screens as a Parcelable array list.
 */
public class EnrollMember implements Parcelable {
    private String Id;
    private String UserId;
    private String Name;
    private String Gender;
    private String Phone;
    private int Time;
    private boolean Is;

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field has to be added
     * at the same position in both methods.
     */
    protected EnrollMember(Parcel in) {
        Id = in.readString();
        UserId = in.readString();
        Name = in.readString();
        Gender = in.readString();
        Phone = in.readString();
        Time = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        Is = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(UserId);
        dest.writeString(Name);
        dest.writeString(Gender);
        dest.writeString(Phone);
        dest.writeInt(Time);
        dest.writeByte((byte) (Is ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnrollMember> CREATOR = new Creator<EnrollMember>() {
        @Override
        public EnrollMember createFromParcel(Parcel in) {
            return new EnrollMember(in);
        }

        @Override
        public EnrollMember[] newArray(int size) {
            return new EnrollMember[size];
        }
    };

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getGender() {
        return Gender;
    }

    public String getPhone() {
        return Phone;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public boolean isIs() {
        return Is;
    }

    public void setIs(boolean is) {
        Is = is;
    }
}
