/*
 * Runs the fourteenth question screen, with a banner ad only. It reads the running score from the
 * "nota" extra; pressing advance with an alternative selected disables the button, updates the
 * score for the correct choice, colors the options and plays a right or wrong sound. After 1600 ms
 * it opens Questao15 with the score, frees the player and sound descriptors and finishes. Coming
 * back from the background after onStop opens MainActivity.
 */
package com.bravavia.testepsicotecnicodefiguras;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Questao14 extends Activity {

    /**
     * Set in onStop and started in onRestart.
     */
    Intent i;

    /**
     * Delay before Questao15 opens; 1600 ms is about 1.6 seconds of feedback.
     */
    private static int TIME_QUEST = 1600;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questao14);
       //Ads Banner
       AdView mAdView = (AdView) findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder().build();
       mAdView.loadAd(adRequest);

       //Sons
       final AssetFileDescriptor afdCorreto = getResources().openRawResourceFd(R.raw.correto);
       // Both sounds are opened up front and closed together by the delayed runnable.
       final AssetFileDescriptor afdIncorreto = getResources().openRawResourceFd(R.raw.incorreto);
       // A single player that gets one data source, since the button disables first.
       final MediaPlayer mpResultado = new MediaPlayer();
       //Recebe o valor da pontuação
       final Classificador nota = new Classificador();
       // getExtras() is used unchecked, so the "nota" extra must be supplied.
       nota.setPontuacao(getIntent().getExtras().getInt("nota"));
       //Avançar
       ImageButton btnAvanca = (ImageButton) findViewById(R.id.bAvancar);

       btnAvanca.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               //pega id do radioGroup
               RadioGroup rd = (RadioGroup) findViewById(R.id.rgAlternativa);
               final RadioButton altCorreta = (RadioButton) findViewById(R.id.altCorreta);
               // No selection yields id -1, and findViewById then returns null.
               final RadioButton checked = (RadioButton) findViewById(rd.getCheckedRadioButtonId());
               //Se não for marcada nenhuma alternativa
               try {
                   // Null probe: with no selection this throws, the toast appears and the handler
                   // returns before disabling the button.
                   checked.getId();
               }
               catch (Exception e) {
                   Toast.makeText(getApplicationContext(), getResources().getText(R.string.sEscolha), Toast.LENGTH_LONG).show();
                   return;
               }
               // Keeps the score from changing more than once here.
               v.setEnabled(false); //Uma resposta por questão
               // A match with altCorreta is a correct answer; green is applied after red, so a
               // correct pick stays green.
               if (checked.getId() == altCorreta.getId()) {
                   nota.incrementar(); //Incrementa Nota
                   //Som Acerto
                   try {
                       mpResultado.setDataSource(afdCorreto.getFileDescriptor(), afdCorreto.getStartOffset(), afdCorreto.getLength());
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
               else {
                   //Som erro
                   try {
                       mpResultado.setDataSource(afdIncorreto.getFileDescriptor(), afdIncorreto.getStartOffset(), afdIncorreto.getLength());
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
               //Cor das respostas
               //Para a alternativa marcada
               checked.setTextColor(getResources().getColor(R.color.vermelho));
               //Para a alternativa correta
               altCorreta.setTextColor(getResources().getColor(R.color.verde));
               //Inicar El som correspondente
               mpResultado.prepareAsync();
               // Playback starts when asynchronous preparation completes.
               mpResultado.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                   @Override
                   public void onPrepared(MediaPlayer player) {
                       player.start();
                   }
               });

               //Intervalo para ir para a proxima questao
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // Sends the score as updated by this answer.
                       Intent q15 = new Intent(Questao14.this, Questao15.class);
                       q15.putExtra("nota", nota.getPontuacao());
                       startActivity(q15);
                       // The sound has at most TIME_QUEST ms before release stops it.
                       mpResultado.release();
                       try {
                           afdCorreto.close();
                           afdIncorreto.close();
                       } catch (IOException e) {
                           e.printStackTrace();
                       }
                       // Keeps this answered question out of back navigation.
                       finish();
                   }
               }, TIME_QUEST);
           }
       });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onRestart only follows onStop, so i is set whenever it is used.
        i = new Intent(this, MainActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resuming from the background goes to MainActivity, not back to this question.
        startActivity(i);
    }
}
