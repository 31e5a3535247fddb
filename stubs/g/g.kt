// Stand-in for a shrunk appcompat class; called by app.bridge.BackgroundTask (mode 2).
package g

class h {
    companion object {
        @JvmStatic fun b(target: h) {}
    }
}
