package com.candy.cmwifi.main.network

import android.app.Activity

/** Stand-in for a page of the larger program: it shows only its title. */
class WifiTestSpeedActivity : Activity()
