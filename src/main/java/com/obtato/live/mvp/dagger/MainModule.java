/*
 * Dagger module whose provider builds each A around a fresh B.
 */
package com.obtato.live.mvp.dagger;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    @Provides
    A providerA() {
        return new A(new B());
    }
}
