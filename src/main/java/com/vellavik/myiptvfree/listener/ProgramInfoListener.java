package com.vellavik.myiptvfree.listener;

/**
 * Focus and click callbacks from the catch-up programme list.
 */
public interface ProgramInfoListener {
    /**
     * All four values arrive as ready-to-show strings.
     */
    void showProgramInfo(String title, String description, String time, String date);

    /**
     * Index of the clicked item in the catch-up programme list.
     */
    void playCatchup(int position);
}
