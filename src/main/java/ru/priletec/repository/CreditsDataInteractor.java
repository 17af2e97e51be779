/*
 * Copies a server reply into app state: builds a fresh CreditsData from the reply's agreements and
 * campaigns, stores it in DataRepository, marks the session updated in CacheRepository, and saves
 * the reply's email through Prefs.
 */
package ru.priletec.repository;

import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.cache.CacheRepository;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.utils.data.cdata.CreditsData;

/**
 * Интерактор репозиториев данных о кредитах
 */
public class CreditsDataInteractor {

    /**
     * Сохраняет данные о кредитах, полученные от сервера
     *
     * @param wrapperResponse данные полученные от сервера
     */
    public static void saveCreditsDataFromServer(WrapperResponse wrapperResponse) {
        // A new CreditsData is stored each time, replacing the previous one instead of merging
        // into it; wrapperResponse.response must not be null, or the next line throws
        // NullPointerException.
        CreditsData creditsData = new CreditsData();
        creditsData.setAgreementList(wrapperResponse.response.agreements);
        creditsData.setCampaignNotifications(wrapperResponse.response.campaign);
        DataRepository.getInstance().setCreditsData(creditsData);
        // The session flag is raised only after the new credits data has been stored.
        CacheRepository.getInstance().setSessionUpdated(true);
        Prefs.getInstance().setEmail(wrapperResponse.response.email);
    }
}
