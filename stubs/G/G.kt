// Stand-in for a shrunk emoji2 helper class; called by app.bridge.BackgroundTask (mode 3).
package G

class c_2
