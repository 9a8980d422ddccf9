/*
 * Shows one month's salary breakdown for the signed-in staff member on a single screen. The record
 * arrives as the "listitem" parcel in the launching intent, and onCreate reads it once. It builds
 * a header from the month and year, shows or hides the note line, and then either fills a fixed
 * set of detail rows from the first income entry or shows a not-yet-recorded message. The
 * toolbar's home arrow closes the screen through onOptionsItemSelected. Nothing is reloaded later:
 * what the intent carried at creation is all the screen ever shows.
 */
package com.talsarex.k2school;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.Income_define;
import com.talsarex.k2school.dal.Income_list;

import java.util.List;

/**
 * Read-only screen: apart from the toolbar, it never writes back to the parcel or reacts to
 * further input.
 */
public class Activity_income extends AppCompatActivity  {

    private static final String TAG = "Activity_income";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Set to the income list carried by the parcel, and only when that list is non-empty; only its
     * first element is ever read.
     */
    private List<Income_list> Income_list;
    private LinearLayout llcontenttinylist;
    private ProgressBar progressBar,progressBar2 ;
    private utility objutility = new utility();
    private Button btnSubmit;
    private ImageView img1;
    private Income_define Incomedefine;
    /**
     * The single entry whose getP* values fill the detail rows; it stays null when the parcel has
     * no income entries.
     */
    private Income_list IncomeListObj;
    private String spdId = "";
    private String Tyear = "";
    private String Userkind = "";
    private String UserRole = "";
    private String UserName = "";
    private String classnumber = "";
    private String clsmaghta = "";




 /**
  * All view binding and data display happen here, in one pass; the views are filled once and never
  * refreshed afterwards.
  */
 @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
     // The layout supplies its own Toolbar, so it must be installed as the action bar before the
     // home-as-up arrow can be turned on.
     Toolbar toolbar = findViewById(R.id.toolbar);
     setSupportActionBar(toolbar);
     if(getSupportActionBar()!=null){
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowHomeEnabled(true);
     }

     // Container for the detail rows; it is shown or hidden as a whole, depending on whether an
     // income entry exists.
     llcontenttinylist = findViewById(R.id.ac_income_llcontent);


      // The launching code must attach an Income_define under "listitem"; the lines below call its
      // getters without a null check.
      Incomedefine = getIntent().getParcelableExtra("listitem");
      TextView txtv1 = findViewById(R.id.ac_income_txtv1);
      // getMonth must hold a decimal integer string, because Integer.parseInt throws on anything
      // else. The number goes to utility.convertinttomah and is placed between a fixed Persian
      // prefix and the year; for example, a month of "3" is turned into that month's name and
      // followed by getTyear.
      txtv1.setText("حقوق "+objutility.convertinttomah(Integer.parseInt(Incomedefine.getMonth())) + " " + Incomedefine.getTyear());
 // The note is shown only when it is longer than one character. An empty or one-character comment
 // such as "-" hides the line, while "ok" shows it.
 if (Incomedefine.getComment().length()>1) {
     TextView txtv111 = findViewById(R.id.ac_income_txtv111);
     txtv111.setText(Incomedefine.getComment() );
     txtv111.setVisibility(View.VISIBLE);

 }else{
     TextView txtv111 = findViewById(R.id.ac_income_txtv111);
     txtv111.setVisibility(View.GONE);

 }


      // A null list and an empty list both fall to the else branch. This guard also keeps the
      // get(0) below from failing on an empty list.
      if((Incomedefine.getUserIncomeList()!=null) && (Incomedefine.getUserIncomeList().size()>0)) {

          Income_list =  Incomedefine.getUserIncomeList();
          // Only index 0 is displayed; any further entries in the list are ignored.
          IncomeListObj = Income_list.get(0);
          llcontenttinylist.setVisibility(View.VISIBLE);
          TextView txtv113 = findViewById(R.id.ac_income_txtv113);
          // A fixed Persian notice is shown whenever salary data exists, and it is placed above
          // the detail rows.
          txtv113.setText("در صورت داشتن هر گونه مشکل در حقوق خود لطفا فقط به مدیر خود مراجعه بفرمایید و از مراجعه مستقیم به امور مالی خودداری فرمایید. ");
          txtv113.setVisibility(View.VISIBLE);

          // Each detail row follows the same pattern: set the value into its TextView and make its
          // row container visible. A row whose condition fails is not touched, so it keeps the
          // visibility set in the layout. This field and most of the ones below also treat the
          // exact string "0" as nothing to show.
          if (!(IncomeListObj.getP40() == null) && (!IncomeListObj.getP40().equals("")) && (!IncomeListObj.getP40().equals("0"))  ) {
              if (IncomeListObj.getP40() != null  ){
                  TextView txtv40 = findViewById(R.id.ac_income_txtv40);
                  txtv40.setText(IncomeListObj.getP40());
                  findViewById(R.id.ac_income_ll40).setVisibility(View.VISIBLE);
              }
          }

          // Unlike P40, fields P4 to P7 have no "0" check, so a value of "0" is still displayed.
          // For example, a P4 of "0" makes its row visible with the text 0.
          if ((IncomeListObj.getP4() != null) && !(IncomeListObj.getP4().equals(""))  ) {
              TextView txtv4 = findViewById(R.id.ac_income_txtv4);
              txtv4.setText(IncomeListObj.getP4());
              findViewById(R.id.ac_income_ll4).setVisibility(View.VISIBLE);
          }


          if ((IncomeListObj.getP5() != null) && !(IncomeListObj.getP5().equals(""))  ) {
              TextView txtv5 = findViewById(R.id.ac_income_txtv5);
              txtv5.setText(IncomeListObj.getP5());
              findViewById(R.id.ac_income_ll5).setVisibility(View.VISIBLE);
          }

          if ((IncomeListObj.getP6() != null) && !(IncomeListObj.getP6().equals(""))  ) {
              TextView txtv6 = findViewById(R.id.ac_income_txtv6);
              txtv6.setText(IncomeListObj.getP6());
              findViewById(R.id.ac_income_ll6).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP7() != null) && !(IncomeListObj.getP7().equals(""))  ) {
              TextView txtv7 = findViewById(R.id.ac_income_txtv7);
              txtv7.setText(IncomeListObj.getP7());
              findViewById(R.id.ac_income_ll7).setVisibility(View.VISIBLE);
          }
          // From P8 to P11 the "0" filter applies again. A P8 of "0" leaves its row as the layout
          // defines it, while "0.0" or " 0" would still be shown, since only the exact string "0"
          // is compared.
          if ((IncomeListObj.getP8() != null) && !(IncomeListObj.getP8().equals("")) && (!IncomeListObj.getP8().equals("0"))  ) {
              TextView txtv8 = findViewById(R.id.ac_income_txtv8);
              txtv8.setText(IncomeListObj.getP8());
              findViewById(R.id.ac_income_ll8).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP9() != null) && !(IncomeListObj.getP9().equals("")) && (!IncomeListObj.getP9().equals("0"))  ) {
              TextView txtv9 = findViewById(R.id.ac_income_txtv9);
              txtv9.setText(IncomeListObj.getP9());
              findViewById(R.id.ac_income_ll9).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP10() != null) && !(IncomeListObj.getP10().equals("")) && (!IncomeListObj.getP10().equals("0"))  ) {
              TextView txtv10 = findViewById(R.id.ac_income_txtv10);
              txtv10.setText(IncomeListObj.getP10());
              findViewById(R.id.ac_income_ll10).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP11() != null) && !(IncomeListObj.getP11().equals("")) && (!IncomeListObj.getP11().equals("0"))  ) {
              TextView txtv11 = findViewById(R.id.ac_income_txtv11);
              txtv11.setText(IncomeListObj.getP11());
              findViewById(R.id.ac_income_ll11).setVisibility(View.VISIBLE);
          }
          // P12 and P13 skip the "0" filter, like P4 to P7.
          if ((IncomeListObj.getP12() != null) && !(IncomeListObj.getP12().equals(""))  ) {
              TextView txtv12 = findViewById(R.id.ac_income_txtv12);
              txtv12.setText(IncomeListObj.getP12());
              findViewById(R.id.ac_income_ll12).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP13() != null) && !(IncomeListObj.getP13().equals(""))  ) {
              TextView txtv13 = findViewById(R.id.ac_income_txtv13);
              txtv13.setText(IncomeListObj.getP13());
              findViewById(R.id.ac_income_ll13).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP14() != null) && !(IncomeListObj.getP14().equals("")) && (!IncomeListObj.getP14().equals("0"))  ) {
              TextView txtv14 = findViewById(R.id.ac_income_txtv14);
              txtv14.setText(IncomeListObj.getP14());
              findViewById(R.id.ac_income_ll14).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP15() != null) && !(IncomeListObj.getP15().equals("")) && (!IncomeListObj.getP15().equals("0"))  ) {
              TextView txtv15 = findViewById(R.id.ac_income_txtv15);
              txtv15.setText(IncomeListObj.getP15());
              findViewById(R.id.ac_income_ll15).setVisibility(View.VISIBLE);
          }
          // P16 to P19 are also shown when they equal "0".
          if ((IncomeListObj.getP16() != null) && !(IncomeListObj.getP16().equals(""))  ) {
              TextView txtv16 = findViewById(R.id.ac_income_txtv16);
              txtv16.setText(IncomeListObj.getP16());
              findViewById(R.id.ac_income_ll16).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP17() != null) && !(IncomeListObj.getP17().equals(""))  ) {
              TextView txtv17 = findViewById(R.id.ac_income_txtv17);
              txtv17.setText(IncomeListObj.getP17());
              findViewById(R.id.ac_income_ll17).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP18() != null) && !(IncomeListObj.getP18().equals(""))  ) {
              TextView txtv18 = findViewById(R.id.ac_income_txtv18);
              txtv18.setText(IncomeListObj.getP18());
              findViewById(R.id.ac_income_ll18).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP19() != null) && !(IncomeListObj.getP19().equals(""))  ) {
              TextView txtv19 = findViewById(R.id.ac_income_txtv19);
              txtv19.setText(IncomeListObj.getP19());
              findViewById(R.id.ac_income_ll19).setVisibility(View.VISIBLE);
          }
          // P20 to P34 all use the three-way check of not null, not empty and not "0".
          if ((IncomeListObj.getP20() != null) && !(IncomeListObj.getP20().equals("")) && (!IncomeListObj.getP20().equals("0"))  ) {
              TextView txtv20 = findViewById(R.id.ac_income_txtv20);
              txtv20.setText(IncomeListObj.getP20());
              findViewById(R.id.ac_income_ll20).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP21() != null) && !(IncomeListObj.getP21().equals("")) && (!IncomeListObj.getP21().equals("0"))  ) {
              TextView txtv21 = findViewById(R.id.ac_income_txtv21);
              txtv21.setText(IncomeListObj.getP21());
              findViewById(R.id.ac_income_ll21).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP22() != null) && !(IncomeListObj.getP22().equals("")) && (!IncomeListObj.getP22().equals("0"))  ) {
              TextView txtv22 = findViewById(R.id.ac_income_txtv22);
              txtv22.setText(IncomeListObj.getP22());
              findViewById(R.id.ac_income_ll22).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP23() != null) && !(IncomeListObj.getP23().equals("")) && (!IncomeListObj.getP23().equals("0"))  ) {
              TextView txtv23 = findViewById(R.id.ac_income_txtv23);
              txtv23.setText(IncomeListObj.getP23());
              findViewById(R.id.ac_income_ll23).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP24() != null) && !(IncomeListObj.getP24().equals("")) && (!IncomeListObj.getP24().equals("0"))  ) {
              TextView txtv24 = findViewById(R.id.ac_income_txtv24);
              txtv24.setText(IncomeListObj.getP24());
              findViewById(R.id.ac_income_ll24).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP25() != null) && !(IncomeListObj.getP25().equals("")) && (!IncomeListObj.getP25().equals("0"))  ) {
              TextView txtv25 = findViewById(R.id.ac_income_txtv25);
              txtv25.setText(IncomeListObj.getP25());
              findViewById(R.id.ac_income_ll25).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP26() != null) && !(IncomeListObj.getP26().equals("")) && (!IncomeListObj.getP26().equals("0"))  ) {
              TextView txtv26 = findViewById(R.id.ac_income_txtv26);
              txtv26.setText(IncomeListObj.getP26());
              findViewById(R.id.ac_income_ll26).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP27() != null) && !(IncomeListObj.getP27().equals("")) && (!IncomeListObj.getP27().equals("0"))  ) {
              TextView txtv27 = findViewById(R.id.ac_income_txtv27);
              txtv27.setText(IncomeListObj.getP27());
              findViewById(R.id.ac_income_ll27).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP28() != null) && !(IncomeListObj.getP28().equals("")) && (!IncomeListObj.getP28().equals("0"))  ) {
              TextView txtv28 = findViewById(R.id.ac_income_txtv28);
              txtv28.setText(IncomeListObj.getP28());
              findViewById(R.id.ac_income_ll28).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP29() != null) && !(IncomeListObj.getP29().equals("")) && (!IncomeListObj.getP29().equals("0"))  ) {
              TextView txtv29 = findViewById(R.id.ac_income_txtv29);
              txtv29.setText(IncomeListObj.getP29());
              findViewById(R.id.ac_income_ll29).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP30() != null) && !(IncomeListObj.getP30().equals("")) && (!IncomeListObj.getP30().equals("0"))  ) {
              TextView txtv30 = findViewById(R.id.ac_income_txtv30);
              txtv30.setText(IncomeListObj.getP30());
              findViewById(R.id.ac_income_ll30).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP31() != null) && !(IncomeListObj.getP31().equals("")) && (!IncomeListObj.getP31().equals("0"))) {
              TextView txtv31 = findViewById(R.id.ac_income_txtv31);
              txtv31.setText(IncomeListObj.getP31());
              findViewById(R.id.ac_income_ll31).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP32() != null) && !(IncomeListObj.getP32().equals("")) && (!IncomeListObj.getP32().equals("0"))) {
              TextView txtv32 = findViewById(R.id.ac_income_txtv32);
              txtv32.setText(IncomeListObj.getP32());
              findViewById(R.id.ac_income_ll32).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP33() != null) && !(IncomeListObj.getP33().equals("")) && (!IncomeListObj.getP33().equals("0"))) {
              TextView txtv33 = findViewById(R.id.ac_income_txtv33);
              txtv33.setText(IncomeListObj.getP33());
              findViewById(R.id.ac_income_ll33).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP34() != null) && !(IncomeListObj.getP34().equals("")) && (!IncomeListObj.getP34().equals("0"))) {
              TextView txtv34 = findViewById(R.id.ac_income_txtv34);
              txtv34.setText(IncomeListObj.getP34());
              findViewById(R.id.ac_income_ll34).setVisibility(View.VISIBLE);
          }
          // The sequence goes from P34 directly to P37 and P38, both with the "0" filter. Any rows
          // for other indices keep their layout visibility.
          if ((IncomeListObj.getP37() != null) && !(IncomeListObj.getP37().equals("")) && (!IncomeListObj.getP37().equals("0"))  ) {
              TextView txtv37 = findViewById(R.id.ac_income_txtv37);
              txtv37.setText(IncomeListObj.getP37());
              findViewById(R.id.ac_income_ll37).setVisibility(View.VISIBLE);
          }
          if ((IncomeListObj.getP38() != null) && !(IncomeListObj.getP38().equals("")) && (!IncomeListObj.getP38().equals("0"))  ) {
              TextView txtv38 = findViewById(R.id.ac_income_txtv38);
              txtv38.setText(IncomeListObj.getP38());
              findViewById(R.id.ac_income_ll38).setVisibility(View.VISIBLE);
          }
      }else{
          llcontenttinylist.setVisibility(View.GONE);
          TextView txtv112 = findViewById(R.id.ac_income_txtv112);
          txtv112.setText("هنوز حقوق شما در این ماه ثبت نشده است!");
          txtv112.setVisibility(View.VISIBLE);
      }





}

    /**
     * Only the toolbar's home arrow is handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                // finish() returns the user to the screen that launched this one; the income data
                // needs no cleanup.
                finish();
                break;
        }
        // The superclass call still runs after finish(), so the item is still passed on to the
        // default handling.
        return super.onOptionsItemSelected(item);
    }
}
