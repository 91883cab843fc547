/*
 * Loads the pass list for SettingIxmeZaFragment. loadPassList asks IxmeZaMainRepository for a JSON
 * string, parses its ticket_pass_list array into IxmeZa objects with Gson and hands them to the
 * view. The presenter registers itself with the view on construction and owns a LoadingView built
 * from the given Context. The completion listener dismisses that loading view on success and on
 * failure, as long as the view still has a context; nothing in this class shows it.
 */
package app.ixmeza.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.ticketpass.main.model.entity.IxmeZa;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaFragment;

import app.ixmeza.main.repository.IxmeZaMainRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class IxmeZaListPresenter {
    private final IxmeZaMainRepository repository;
    private final SettingIxmeZaFragment view;
    /**
     * Built once in the constructor and dismissed after each completed list load.
     */
    private LoadingView progressDialog;

    public IxmeZaListPresenter(Context context, IxmeZaMainRepository repository, SettingIxmeZaFragment view) {
        this.repository = repository;
        this.view = view;

        view.setPresenter(this);

        progressDialog = new LoadingView(context);
    }

    //get pass list
    public void loadPassList(String appVersion) {
        // When the repository wraps IxmeZaMainServiceImpl, a repeated call with the same
        // appVersion gets the running task back, so two quick calls attach two listeners to one
        // request and each runs showTicketPasses and dismiss.
        repository.fetchPassList(appVersion).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // The whole callback is skipped while view.getContext() returns null, so neither the list
                // nor the loading view is touched.
                if(view.getContext() != null) {
                    if (task.isSuccessful()) {
                        final String result = task.getResult();
                        android.util.Log.d("result", result);

                        final Gson gson = new Gson();
                        JsonObject data = gson.fromJson(result, JsonObject.class);
                        // Example: {"ticket_pass_list":[a,b]} yields a two-element list; if the
                        // key is missing, getAsJsonArray returns null, Gson maps that to null, and
                        // showTicketPasses receives null.
                        List<IxmeZa> passList = gson.fromJson(
                                data.getAsJsonArray("ticket_pass_list")
                                , new TypeToken<List<IxmeZa>>() {
                                }.getType()
                        );

                        view.showTicketPasses(passList);

                        // The loading view is dismissed after the list has been shown.
                        progressDialog.dismiss();

                    } else {
                        // A failure is logged and the loading view is dismissed.
                        task.getException().printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }
}
