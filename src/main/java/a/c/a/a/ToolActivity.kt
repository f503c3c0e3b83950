package a.c.a.a

import android.app.Activity

/** Stand-in for the tool pages of the larger program: it shows only its title. */
class ToolActivity : Activity()
