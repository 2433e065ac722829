// Stand-in for a game, which is outside content: a plain screen where each tap on the button scores
// a point, and "Finish" ends the game with its score for the app (EntertainmentFragment.EXTRA_SCORE).
package net.mirinix.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class TapGameActivity : Activity() {
    private var score = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val points = TextView(this).apply { text = "Score: 0"; textSize = 24f }
        val tap = Button(this).apply {
            text = "Tap"
            setOnClickListener { score++; points.text = "Score: ${score.toInt()}" }
        }
        val finish = Button(this).apply {
            text = "Finish"
            setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra("score", score))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(points)
            addView(tap)
            addView(finish)
        })
    }
}
