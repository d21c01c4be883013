package com.zalmevik.piclabapp

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start command (not part of the test suite: its name matches no surefire pattern).
 * Starts the launcher activity of the manifest through the real Application with a few photos on
 * the device, follows the activities it starts (the splash opens Home after 500 ms), prints the
 * activity reached and writes a screenshot of it to ${launch.out}/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        FakeMediaStore.install(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        startDevice()
        var intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        intent.setClassName(app, app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name)
        println("application ${app.javaClass.name}")
        var activity: Activity? = null
        while (true) {
            println("starting ${intent.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            intent = shadowOf(app).nextStartedActivity ?: break
        }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) } // photos load and fade in
        println("reached ${activity!!.javaClass.name}")
        val out = File(System.getProperty("launch.out") ?: "target/screenshots", "launch.png")
        screenshot(activity.window.decorView, out)
        println("screenshot: ${out.absolutePath}")
    }
}

/** mvn -q test-compile exec:exec@launch : runs [LaunchApp] in its own JVM and exits. */
object LaunchAppMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        println("LaunchApp: run=${result.runCount} failed=${result.failureCount}")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
