package org.solrito.c7j.rec

import android.app.Application

class App : Application()
