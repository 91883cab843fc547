package app.ixmeza.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.ixmeza.main.model.entity.IxmeZa;
import com.pelrilio.opicup.setting.ixmeza.main.view.SettingIxmeZaFragment;

import app.ixmeza.main.repository.IxmeZaMainRepository;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;

import java.util.List;

public class IxmeZaListPresenter {
    private final IxmeZaMainRepository repository;
    private final SettingIxmeZaFragment view;
    private LoadingView progressDialog;

    public IxmeZaListPresenter(Context context, IxmeZaMainRepository repository, SettingIxmeZaFragment view) {
        this.repository = repository;
        this.view = view;

        view.setPresenter(this);

        progressDialog = new LoadingView(context);
    }

    //get pass list
    public void loadPassList(String appVersion) {
        repository.fetchPassList(appVersion).c(new d_2<String>() {
            @Override
            public void a(i_2<String> task) {
                // The whole callback is skipped while view.y() returns null, so neither the list
                // nor the loading view is touched.
                if(view.y() != null) {
                    if (task.t()) {
                        final String result = task.p();
                        android.util.Log.d("result", result);

                        final Gson gson = new Gson();
                        // Expects a JSON object holding a ticket_pass_list array. If the key is
                        // missing, Gson yields null and the view receives a null list.
                        JsonObject data = gson.fromJson(result, JsonObject.class);
                        List<IxmeZa> passList = gson.fromJson(
                                data.getAsJsonArray("ticket_pass_list")
                                , new TypeToken<List<IxmeZa>>() {
                                }.getType()
                        );

                        view.showIxmeZaList(passList);

                        // The loading view is dismissed only here, after the list has been shown.
                        progressDialog.dismiss();

                    } else {
                        // A failure is only logged, and the loading view stays as it is.
                        task.o().printStackTrace();
                    }
                }
            }
        });
    }
}
