/*
 * Converts its argument before the inherited screen is built. A Teacher under listitem is
 * replaced, in the same arguments Bundle, by a Personel built from its fields, and then
 * Fragment_personel_tab1's view creation runs.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsarex.k2school.dal.Personel;
import com.talsarex.k2school.dal.Teacher;

/**
 * The teacher dashboard's personal-info tab: Fragment_personel_tab1's screen, showing the Teacher
 * passed under "listitem" (a Teacher holds the same fields as a Personel).
 */
public class Fragment_teacher_tab1 extends Fragment_personel_tab1 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Anything other than a Teacher under listitem, or no arguments at all, passes through
        // unchanged.
        if (getArguments() != null && getArguments().getParcelable("listitem") instanceof Teacher) {
            Teacher teacher = getArguments().getParcelable("listitem");
            getArguments().putParcelable("listitem", new Personel(teacher.getUsername(), teacher.getName(),
                    teacher.getFamily(), teacher.getMobile(), teacher.getBirthday(), teacher.getComment(),
                    teacher.getSemat(), teacher.getuInfo11(), teacher.getuInfo12(), teacher.getPicturename()));
        }
        // The inherited screen is built in this call, so the swap above must come first.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
