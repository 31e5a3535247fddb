// Stand-in for a shrunk androidx.activity runnable; called by androidx.activity.m_2.
package L

class h(activity: Any, mode: Int, dispatcher: Any) : Runnable {
    override fun run() {}
}
