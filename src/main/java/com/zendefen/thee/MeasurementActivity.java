/*
 * Shows the result of a finished questionnaire. The score, question count and type_id arrive as
 * intent extras, which SAActivity puts when it submits. init sends a single SAAQuestionAction
 * request tagged Const.ADD_SAA1, and getResult copies the reply into the result text, the content
 * text and the star rating. Only the back button has a click action.
 */
package com.zendefen.thee;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.SAAQuestionAction;
import com.zendefen.response.SAAQuestionRsponse;

import xyk.com.R;

public class MeasurementActivity extends Activity implements View.OnClickListener,NetObserver{
    private TextView back,Results,zX,ts,textView1,textView2;
    private RatingBar ratingBar;
    private NetManager netManager;//数据接口
    
   
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement);
        back=(TextView) findViewById(R.id.MeasurementActivity_back);
        Results=(TextView) findViewById(R.id.MeasurementActivity_Results);
        ratingBar=(RatingBar) findViewById(R.id.MeasurementActivity_ratingBar1);
        zX=(TextView) findViewById(R.id.MeasurementActivity_zix);
        textView1=(TextView) findViewById(R.id.MeasurementActivity_text1);
        textView2=(TextView) findViewById(R.id.MeasurementActivity_text2);
        ts=(TextView) findViewById(R.id.MeasurementActivity_ts);
        init();
    }
    public void init(){
        back.setOnClickListener(this);
        zX.setOnClickListener(this);
        // A missing "TS" extra is concatenated as the text "null" rather than failing.
        ts.setText("根据测试分=量表分X1.25：本量表一共有"+getIntent().getStringExtra("TS")+"道题目,把所有题目求和,得分越高,说明焦虑越严重");
        netManager=NetManager.getManager();
        // The score extra is the sum of answers that SAActivity computed, passed on as a string
        // with type_id.
        SAAQuestionAction action=new SAAQuestionAction(getIntent().getStringExtra("score"), getIntent().getStringExtra("type_id"));
        SAAQuestionRsponse re=new SAAQuestionRsponse();
        Request request=new Request(action, re, Const.ADD_SAA1);
        netManager.excute(request, this, this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.MeasurementActivity_back:
            finish();
            break;
            
        default:
            break;
        }
    }
    @SuppressLint("NewApi")
    @Override
    public void getResult(Request r) {
        // Replies are dispatched by the type given to the Request, so only the ADD_SAA1 reply
        // updates this screen.
        switch (r.getType()) {
        case Const.ADD_SAA1:
            SAAQuestionRsponse SAARsponse=(SAAQuestionRsponse)r.getResponse();
            // Appending "" turns score_end into text, so setText treats it as a string.
            Results.setText(SAARsponse.score_end+"");
            textView1.setText(SAARsponse.content+"");
            ratingBar.setRating(SAARsponse.star);
            break;
         
        default:
            break;
        }
    }
    /**
     * Errors are ignored, so after a failure the result views keep whatever the layout shows.
     */
    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {
        
    }
    @Override
    public void rePost(Request r) {
        
    }

}
