package app.di2;

import app.chat.Card2;

import java.util.List;

public final class FirstListModule implements cl.a_2 {
    /**
     * Each call asks SubjectModule.createCardListSubject for the card list subject.
     */
    public static bl.a_2<List<Card2>> provideFirstList() {
        return bj.b_2.c(SubjectModule.INSTANCE.createCardListSubject());
    }
}
