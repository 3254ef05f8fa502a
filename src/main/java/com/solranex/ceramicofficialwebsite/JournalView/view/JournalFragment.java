/*
 * Shows one journal's pages in a ViewPager, with a top title bar and a bottom action bar. The
 * presenter must be set through setPresenter before onCreateView runs, because that method starts
 * the presenter and casts it to JournalPresenter to read chanId. The presenter answers through
 * showDetail, showTitle and showCollect. Downloading runs as a chain: DownloadInfo events arrive
 * over EventBus, a completed download calls presenter.downloaded(), the presenter's unZip call
 * runs a JieyaLoader, and a "1" result restarts the presenter to reload the pages. The field page
 * holds the selected page index, and the share and collect buttons act on it.
 */
package com.solranex.ceramicofficialwebsite.JournalView.view;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.ceramicofficialwebsite.JournalView.contract.JournalContract;
import com.solranex.ceramicofficialwebsite.JournalView.model.JieyaLoader;
import com.solranex.ceramicofficialwebsite.JournalView.model.JournalViewAdapter;
import com.solranex.ceramicofficialwebsite.JournalView.presenter.JournalPresenter;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

/**
 * 期刊详情页；
 * <p/>
 * A simple {@link Fragment} subclass.
 *
 */
public class JournalFragment extends Fragment implements JournalContract.View,
        LoaderManager.LoaderCallbacks<String> {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the presenter in onCreateView; progress() uses it to pick out this journal's
     * download events from every DownloadInfo posted on the bus.
     */
    private String chanId;
    private TextView txtTitle;
    private ImageView imgBack;
    private ImageView imgShare;
    private ImageView imgCollect;
    private ImageView imgDownload;
    private ImageView imgDirectory;
    private ImageView imgMine;
    /**
     * Set by unZip just before the loader starts; onCreateLoader passes it to the JieyaLoader, so
     * it must be assigned first.
     */
    private DownloadedInfo info;
    private RelativeLayout llBottomLayout;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * 下载进度条；
     */
    private ProgressBar bar;
    /**
     * 期刊详情展示vp;
     */
    private ViewPager viewPager;
    private JournalContract.Presenter presenter;
    /**
     * 顶部标题栏布局；
     */
    private RelativeLayout rlTopLayout;

    /**
     * Index of the selected pager page, written by onPageSelected; it stays 0 until the first
     * selection event, and share and collect refuse page 1.
     */
    private int page;

    public JournalFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JournalFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static JournalFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle rather than a constructor, so the framework can recreate
        // the fragment through the empty constructor.
        JournalFragment fragment = new JournalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe method progress receive DownloadInfo events; onDestroy
        // unregisters it, so events are delivered between onCreate and onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_journal, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpagerDateil);
        rlTopLayout = (RelativeLayout) view.findViewById(R.id.rlTopLayout);
        llBottomLayout = (RelativeLayout) view.findViewById(R.id.llBottomLayout);
        viewPager.setOffscreenPageLimit(0);

        bar = (ProgressBar) view.findViewById(R.id.barDownload);
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        llBottomLayout = (RelativeLayout) view.findViewById(R.id.llBottomLayout);
        imgDirectory = (ImageView) view.findViewById(R.id.imgDirectory);
        imgShare = (ImageView) view.findViewById(R.id.imgShare);
        imgCollect = (ImageView) view.findViewById(R.id.imgCollect);
        imgDownload = (ImageView) view.findViewById(R.id.imgDownload);

        // start() loads the content; the presenter then calls back into showDetail and showTitle
        // to fill the pager and the title.
        if (presenter != null) {
            presenter.start();
        }

        // This cast throws if a different Presenter implementation was set.
        JournalPresenter journalPresenter = (JournalPresenter) presenter;
        chanId = journalPresenter.chanId;
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get the login screen instead of a download.
                if (BaseApplication.isLogin) {
                    presenter.download();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }

            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 1 is the page the directory button jumps to, and it cannot be shared; any
                // other index goes to the presenter.
                if (page != 1) {
                    presenter.share(page);
                } else {
                    Toast.makeText(x.app(), R.string.noshare, Toast.LENGTH_LONG).show();
                }

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JournalPresenter journalPresenter = (JournalPresenter) presenter;
                if (BaseApplication.isLogin) {
                    if (page != 1) {

                        // The presenter's isCollect flag picks the direction: an already collected
                        // page is uncollected, anything else is collected.
                        if (journalPresenter.isCollect) {
                            presenter.Uncollect(page);
                        } else {
                            presenter.collect(page);
                        }

                    } else {
                        Toast.makeText(x.app(), R.string.nocollect, Toast.LENGTH_LONG).show();
                    }
                    Timber.d("@@@ imgCollect=" + page);


                } else {


                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }


            }
        });
        imgDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the same page 1 that share and collect refuse.
                viewPager.setCurrentItem(1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new page resets the collect id, asks the presenter whether this page is
                // collected, and sets the plain collect icon; showCollect switches the icon when
                // the presenter answers.
                page = position;
                ((JournalPresenter) presenter).collectId = 0;
                presenter.isCollection(position);
                imgCollect.setImageResource(R.mipmap.collect);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        return view;
    }

    @Override
    public void showDetail(JournalViewAdapter adapter) {
        // The adapter comes from the presenter; the listener below lets its pages drive the pager
        // and the bars.
        viewPager.setAdapter(adapter);
        // go lets adapter pages jump the pager. toggleBars toggles both bars together, with the top
        // bar's visibility deciding the direction.
        adapter.setPageListener(new JournalViewAdapter.PageListener() {
            @Override
            public void go(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void toggleBars() {
                if (rlTopLayout.getVisibility() == View.VISIBLE) {
                    rlTopLayout.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.GONE);
                } else {
                    rlTopLayout.setVisibility(View.VISIBLE);
                    llBottomLayout.setVisibility(View.VISIBLE);

                }
            }

        });

    }

    @Override
    public void showCollect(boolean collect) {
        // The icon reflects the presenter's answer: yishou when collected, collect otherwise.
        if (collect) {
            imgCollect.setImageResource(R.mipmap.yishou);
        } else {
            imgCollect.setImageResource(R.mipmap.collect);
        }
        Timber.d("@@@ is=" + collect);
    }

    @Override
    public void unZip(DownloadedInfo downloadedInfo) {
        info = downloadedInfo;

        // Uses the activity's framework LoaderManager with id 3, and onLoadFinished continues the
        // chain. initLoader reuses an existing loader with that id without calling onCreateLoader
        // again, so forceLoad is what starts the work, and a reused loader keeps the info it was
        // built with.
        getActivity().getLoaderManager().initLoader(3, null, JournalFragment.this).forceLoad();

    }

    @Override
    public void showTitle(String title) {
        txtTitle.setText(title);
        Timber.d("@@ s=" + title);

    }

    @Override
    public void setPresenter(JournalContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only called when no loader with this id exists yet; it wraps the DownloadedInfo saved by
        // unZip.
        return new JieyaLoader(getActivity(), info);
    }

//(期刊解压完成在进行下一张图片显示)

    @Override
    public void onLoadFinished(Loader<String> loader, String result) {
        // Only the string "1" counts as success; restarting the presenter rebuilds the view from
        // the unpacked files, and any other result leaves the screen as it is.
        if ("1".equals(result)) {
            presenter.start();
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * 下载中订阅显示进度条；
     *
     * @param downloadInfo
     */
    @Subscribe
    public void progress(DownloadInfo downloadInfo) {
        // Completion (progress 100) hides the bar and notifies the presenter, and progress values
        // are shown, only for events whose chanId matches this journal.
        if (downloadInfo.getProgress() == 100 && chanId.equals(downloadInfo.getChanId())) {
            bar.setVisibility(View.GONE);
            presenter.downloaded();
        }
        // This check runs after the completion check, so an event at 100 both hides the bar and
        // sets it to 100.
        if (chanId.equals(downloadInfo.getChanId())) {
            bar.setProgress(downloadInfo.getProgress());
        }

    }
}
