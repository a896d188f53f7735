package app.di2;

import java.util.List;

import app.chat.Inmate;

public final class SecondListModule implements cl.a_2 {
    /**
     * Each call asks SubjectModule.createItemListSubject for the inmate list subject.
     */
    public static bl.a_2<List<Inmate>> provideSecondList() {
        return bj.b_2.c(SubjectModule.INSTANCE.createItemListSubject());
    }
}
