package com.garmevik.im.reminder;

/**
 * One unread badge, told apart by its id.
 */
public class ReminderItem {

    /** The badge of friend and team applications (system notices). */
    public static final int CONTACT = 1;

    private final int id;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
