// Stand-ins for shrunk androidx classes; called by app.bridge.BackgroundTask and ActivityCallbacks.commitContent.
package k

interface w_2

class V_2
