package app.di.module;

import T1.h_2;

import X1.f_2;

import android.content.Context;

import ke.d_2;
import ke.e_2;

public final class RepositoryModule implements e_2 {
   /**
    * Calls create on every invocation, and nothing is cached here.
    */
   public static h_2<f_2> provideVisitService(Context context) {
      return d_2.c(HandlingFee.visitService.create(context));
   }
}
