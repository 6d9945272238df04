/*
 * Drives the app's screens under Robolectric, from MainActivity's start button through all fifteen
 * questions to Resultado. Before each test both raw sounds are registered with ShadowMediaPlayer
 * and every player the code creates is recorded, so a test can check which sound played and
 * whether it finished. Helpers start the test, advance the main looper's clock and tap like a
 * finger. The tests check the score carried between screens, the 1.6 s delay, the one-answer rule,
 * the prompt for an empty answer and the return to MainActivity after the background.
 */
package com.bravavia.testepsicotecnicodefiguras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The app's screens, run from MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Prefix joined with a number, as in QUESTAO + 3, to load each question class by name.
     */
    private static final String QUESTAO = "com.bravavia.testepsicotecnicodefiguras.Questao";

    /**
     * Filled in creation order by the create listener, so the last entry is the player of the
     * screen just answered.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private DataSource correto;
    private DataSource incorreto;

    @Before
    public void registerSounds() {
        // The shadow player knows a sound by its offset inside the resources, whatever descriptor opened it.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        correto = register(R.raw.correto);
        incorreto = register(R.raw.incorreto);
        // EMULATE makes calls in the wrong player state act as on a device, so a mis-ordered call
        // shows up in the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
    }

    private DataSource register(int raw) {
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw);
        DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // Registers a 300 ms sound that prepares with no delay, so by 1599 ms after the tap it has
        // completed.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(300, 0));
        return source;
    }

    private Intent startTest() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.bIniciar).performClick();
        // The intent MainActivity started, which the first test expects to be Questao1 with nota
        // 0.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent after(Activity activity, long millis) {
        // Runs every main-looper task due within millis, including the delayed move to the next
        // screen, then returns what was started, or null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The view posts its click on ACTION_UP, so the looper must run for the listener to be
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensQuestao1WithNotaZero() {
        Intent intent = startTest();
        assertEquals(Questao1.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getExtras().containsKey("nota"));
        assertEquals(0, intent.getIntExtra("nota", -1));
    }

    @Test
    public void wholeTestCarriesTheScoreToResultado() throws Exception {
        Intent intent = startTest();
        int nota = 0;
        for (int n = 1; n <= 15; n++) {
            Activity questao = Robolectric.buildActivity(
                    Class.forName(QUESTAO + n).asSubclass(Activity.class),
                    intent).setup().get();
            RadioGroup rg = questao.findViewById(R.id.rgAlternativa);
            RadioButton altCorreta = questao.findViewById(R.id.altCorreta);
            // Relies on the group's first child not being altCorreta, so picking it is a wrong
            // answer.
            RadioButton wrong = (RadioButton) rg.getChildAt(0);
            // Every third answer is wrong, n = 3, 6, 9, 12 and 15, so five are wrong and ten
            // right, the 10 shown by Resultado.
            boolean right = n % 3 != 0;
            (right ? altCorreta : wrong).setChecked(true);
            tap(questao.findViewById(R.id.bAvancar));
            // The button is disabled by now, so this tap must leave the score and the player count
            // unchanged.
            tap(questao.findViewById(R.id.bAvancar)); // a second tap before the next screen opens
            if (right) {
                nota++;
            } else {
                // Red is checked only when wrong, since a right pick is altCorreta and is
                // recoloured green.
                assertEquals(questao.getColor(R.color.vermelho), wrong.getCurrentTextColor());
            }
            assertEquals(questao.getColor(R.color.verde), altCorreta.getCurrentTextColor());

            // At 1599 ms nothing has started yet; one more millisecond below reaches the 1600 ms
            // delay.
            assertNull("question " + n + " waits 1.6 s", after(questao, 1599));
            ShadowMediaPlayer player = players.get(players.size() - 1);
            assertEquals(right ? correto : incorreto, player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
            intent = after(questao, 1);
            // Both taps together must schedule only one move to the next screen.
            assertNull("one next screen", shadowOf(questao).getNextStartedActivity());
            assertEquals(n == 15 ? Resultado.class.getName() : QUESTAO + (n + 1),
                    intent.getComponent().getClassName());
            assertEquals(nota, intent.getIntExtra("nota", -1));
            assertTrue(questao.isFinishing());
        }
        Resultado resultado = Robolectric.buildActivity(Resultado.class, intent).setup().get();
        TextView tvResultado = resultado.findViewById(R.id.tvResultado);
        assertEquals(resultado.getString(R.string.sResultado, 10), tvResultado.getText().toString());
    }

    @Test
    public void avancarWithNothingPickedAsksForAnAlternative() {
        Questao1 questao = Robolectric.buildActivity(Questao1.class, startTest()).setup().get();
        questao.findViewById(R.id.bAvancar).performClick();
        assertEquals(questao.getString(R.string.sEscolha), ShadowToast.getTextOfLatestToast());
        // No alternative was picked, so no delayed move was scheduled and the screen stays open.
        assertNull(after(questao, 1600));
        assertFalse(questao.isFinishing());

        ((RadioButton) questao.findViewById(R.id.altCorreta)).setChecked(true);
        tap(questao.findViewById(R.id.bAvancar));
        // startTest gives 0 and one right answer adds 1.
        assertEquals(1, after(questao, 1600).getIntExtra("nota", -1));
    }

    @Test
    public void comingBackFromTheBackgroundOpensMainActivity() {
        ActivityController<Questao1> controller = Robolectric.buildActivity(Questao1.class, startTest()).setup();
        // onStop builds the MainActivity intent and onRestart starts it.
        controller.pause().stop().restart();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
