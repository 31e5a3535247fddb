// Stand-in for a shrunk androidx.core trace class; called by app.bridge.BackgroundTask (mode 3).
package x

object e_2 {
    const val a = 0
}
